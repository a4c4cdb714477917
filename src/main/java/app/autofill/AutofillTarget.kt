package app.autofill

/** Marks a view helper that takes autofill requests. */
internal interface AutofillTarget

package app.actions

// The name the first commit imports, for the class that does the work.
typealias ActionButton = cast.models.CastActionButtonModel

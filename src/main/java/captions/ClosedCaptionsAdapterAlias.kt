package captions

// The name the first commit imports, for the class that does the work.
typealias ClosedCaptionsAdapter = app.ui.captions.ClosedCaptionsAdapter

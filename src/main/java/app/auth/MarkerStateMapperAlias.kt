package app.auth

// The name the first commit imports, for the class that does the work.
typealias MarkerStateMapper = app.auth.SessionStepMapper

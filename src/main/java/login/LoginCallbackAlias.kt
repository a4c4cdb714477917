package login

// The name the first commit imports, for the class that does the work.
typealias LoginCallback = app.auth.LoginCallback

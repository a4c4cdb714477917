package startup

// The name the first commit imports, for the class that does the work.
typealias StartupFunction = app.main.MultiActionHandler

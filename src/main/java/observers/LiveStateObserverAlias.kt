package observers

// The name the first commit imports, for the class that does the work.
typealias LiveStateObserver = app.home.MultiCaseHandler

package stillwatching

// The name the first commit imports, for the class that does the work.
typealias StillWatchingObserver = app.listener.TaskHandler

package app.loading

// The name the first commit imports, for the class that does the work.
typealias LoadingStateObserver = app.auth3.ObserverDispatcher

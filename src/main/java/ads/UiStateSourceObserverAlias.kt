package ads

// The name the first commit imports, for the class that does the work.
typealias UiStateSourceObserver = app.auth3.ObserverDispatcher

package observers

// The name the first commit imports, for the class that does the work.
typealias ControlsStateObserver = app.home.CallbackDispatcher

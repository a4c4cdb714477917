package app.hud

// The name the first commit imports, for the class that does the work.
typealias IndexedObserver = app.hud.ViewStateObserver

package progress

// The name the first commit imports, for the class that does the work.
typealias UiStateObserver = app.profile.PlaybackStateObserver

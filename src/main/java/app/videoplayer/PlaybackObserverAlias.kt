package app.videoplayer

// The name the first commit imports, for the class that does the work.
typealias PlaybackObserver = app.pip.CallbackHandler

package app.playback.ui

// The name the first commit imports, for the class that does the work.
typealias CastCallbacks = app.castsession.CastCallbacks

package app.playback2

// The name the first commit imports, for the class that does the work.
internal typealias UpNextSelectionAction = app.playback2.UpNextContentClickAction

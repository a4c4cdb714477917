package player

// The name the first commit imports, for the class that does the work.
typealias ControlsState = app.media2.PlayerState

package app.player.state

// The name the first commit imports, for the class that does the work.
typealias PlayerState = app.media2.PlayerState

package state

// The name the first commit imports, for the class that does the work.
typealias MultiViewUiState = app.playerstate.PlayerUiState

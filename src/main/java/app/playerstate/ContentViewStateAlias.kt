package app.playerstate

// The name the first commit imports, for the class that does the work.
typealias ContentViewState = app.playerstate.PlayerUiState

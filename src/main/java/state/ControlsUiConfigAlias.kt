package state

// The name the first commit imports, for the class that does the work.
typealias ControlsUiConfig = app.playerstate.ProlongedPauseUiState

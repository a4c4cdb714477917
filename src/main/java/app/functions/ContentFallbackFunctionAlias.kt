package app.functions

// The name the first commit imports, for the class that does the work.
typealias ContentFallbackFunction = app.home.PlayerStateHandler

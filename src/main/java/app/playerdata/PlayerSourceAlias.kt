package app.playerdata

// The name the first commit imports, for the class that does the work.
typealias PlayerSource = player.repository.CaptionsProvider

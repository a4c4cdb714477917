package data

// The name the first commit imports, for the class that does the work.
typealias PlaybackController = player.repository.PlaybackController

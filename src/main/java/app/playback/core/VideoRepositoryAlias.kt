package app.playback.core

// The name the first commit imports, for the class that does the work.
typealias VideoRepository = player.repository.PlaybackController

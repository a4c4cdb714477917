package app.player

// The name the first commit imports, for the class that does the work.
typealias PlaybackController = playback.controller.PlaybackController

package app.di.playback

// The name the first commit imports, for the class that does the work.
typealias PlayerModule = player.PlayerModule

package app.di

// The name the first commit imports, for the class that does the work.
typealias PlayerProvider = app.playback.api.PlaybackSourceProvider

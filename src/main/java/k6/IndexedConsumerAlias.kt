package k6

// The name the first commit imports, for the class that does the work.
typealias IndexedConsumer = app.playback.internal.PlaybackEventHandler

package playerui

// The name the first commit imports, for the class that does the work.
typealias PlayerFragment = app.playback2.PlaybackFragment

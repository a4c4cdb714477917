package player

// The name the first commit imports, for the class that does the work.
typealias PlayerSettings = app.media2.ExoPlayerFactory

package speed

// The name the first commit imports, for the class that does the work.
typealias PlaybackSpeedObserver = app.genre.FragmentObserver

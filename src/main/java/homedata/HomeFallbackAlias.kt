package homedata

// The name the first commit imports, for the class that does the work.
typealias HomeFallback = app.playback.ContentPageErrorFallback

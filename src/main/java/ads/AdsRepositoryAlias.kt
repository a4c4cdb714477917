package ads

// The name the first commit imports, for the class that does the work.
typealias AdsRepository = app.playback.AdsRepository

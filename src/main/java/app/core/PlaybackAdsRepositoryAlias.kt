package app.core

// The name the first commit imports, for the class that does the work.
typealias PlaybackAdsRepository = app.playback.AdsRepository

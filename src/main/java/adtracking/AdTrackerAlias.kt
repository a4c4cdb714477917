package adtracking

// The name the first commit imports, for the class that does the work.
typealias AdTracker = player.ads.ui.PlaybackAdController

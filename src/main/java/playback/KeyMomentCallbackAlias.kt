package playback

// The name the first commit imports, for the class that does the work.
typealias KeyMomentCallback = player.ui.SeekPositionResolver

package playbackui

// The name the first commit imports, for the class that does the work: the start card is the
// parent's overlay composable for the video id and its start-card model.
typealias StartCardContent = app.playback2.PlayerOverlayContent

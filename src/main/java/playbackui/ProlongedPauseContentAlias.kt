package playbackui

// The name the first commit imports, for the class that does the work: the prolonged-pause view
// shows the parent's overlay composable for the playback model.
typealias ProlongedPauseContent = app.playback2.SelectionOverlayContent

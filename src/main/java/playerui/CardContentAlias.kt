package playerui

// The name the first commit imports, for the class that does the work.
internal typealias CardContent = app.playback2.VideoContentLambda

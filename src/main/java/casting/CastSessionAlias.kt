package casting

// The name the first commit imports, for the class that does the work.
typealias CastSession = app.cast2.CastMessageReceiver

package session

// The name the first commit imports, for the class that does the work.
typealias MultiViewSession = app.media2.PlayerWrapper

package app.media2

// The name the first commit imports, for the class that does the work.
typealias PlayerEngine = app.media2.PlayerWrapper

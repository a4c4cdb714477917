package app.genre

// The name the first commit imports, for the class that does the work.
typealias TransitionMapper = app.genre.GenreResultMapper

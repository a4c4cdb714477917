package shelf

// The name the first commit imports, for the class that does the work.
typealias ShelfViewModel = app.genre.GenreViewModel

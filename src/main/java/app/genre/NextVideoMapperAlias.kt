package app.genre

// The name the first commit imports, for the class that does the work.
internal typealias NextVideoMapper = app.genre.MultiCallback

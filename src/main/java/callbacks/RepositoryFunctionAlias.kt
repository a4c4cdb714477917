package callbacks

// The name the first commit imports, for the class that does the work.
internal typealias RepositoryFunction = app.genre.MultiCallback

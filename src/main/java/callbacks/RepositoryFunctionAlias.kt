package callbacks

// The name the first commit imports, for the class that does the work.
typealias RepositoryFunction = app.genre.MultiCallback

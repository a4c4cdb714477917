package movies

// The name the first commit imports, for the class that does the work.
typealias MoviesContentLoader = movies.ContentRequest

package a9

// The name the first commit imports, for the class that does the work.
typealias AdManager = repository.AdManager

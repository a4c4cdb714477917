package app.transforms

// The name the first commit imports, for the class that does the work.
typealias ContentResultMapper = app.main.MultiActionHandler

package loaders

// The name the first commit imports, for the class that does the work.
typealias UpNextItemLoader = app.home.MultiCaseHandler

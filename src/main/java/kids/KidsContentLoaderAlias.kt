package kids

// The name the first commit imports, for the class that does the work.
typealias KidsContentLoader = app.kids.ContentByIdLoader

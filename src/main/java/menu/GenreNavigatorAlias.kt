package menu

// The name the first commit imports, for the class that does the work.
typealias GenreNavigator = browse.GenreNavigator

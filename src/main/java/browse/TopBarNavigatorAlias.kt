package browse

// The name the first commit imports, for the class that does the work.
typealias TopBarNavigator = movies.MoviesNavigator

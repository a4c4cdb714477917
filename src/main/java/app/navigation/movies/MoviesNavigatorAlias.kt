package app.navigation.movies

// The name the first commit imports, for the class that does the work.
typealias MoviesNavigator = movies.MoviesNavigator

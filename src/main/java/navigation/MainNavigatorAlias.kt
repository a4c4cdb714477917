package navigation

// The name the first commit imports, for the class that does the work.
typealias MainNavigator = app.navigation.MainNavigator

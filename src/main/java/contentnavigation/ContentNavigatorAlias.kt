package contentnavigation

// The name the first commit imports, for the class that does the work.
typealias ContentNavigator = details.ContentNavigator

package observers

// The name the first commit imports, for the class that does the work.
typealias SecondaryRowObserver = app.home.MultiCaseObserver

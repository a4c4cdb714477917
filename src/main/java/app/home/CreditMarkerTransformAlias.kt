package app.home

// The name the first commit imports, for the class that does the work.
typealias CreditMarkerTransform = app.home.FunctionDispatcher

package mapping

// The name the first commit imports, for the class that does the work.
typealias FunctionAdapter = app.watchlist.ListMapper

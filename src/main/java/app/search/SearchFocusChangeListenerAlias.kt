package app.search

// The name the first commit imports, for the class that does the work.
typealias SearchFocusChangeListener = searchbar.SearchFocusChangeListener

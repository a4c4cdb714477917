package app.contentview

// The name the first commit imports, for the class that does the work.
typealias ContentViewFragment = app.tray2.MultiViewTrayFragment

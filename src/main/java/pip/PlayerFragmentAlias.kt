package pip

// The name the first commit imports, for the class that does the work.
typealias PlayerFragment = app.pip.PlayerFragment

package app.standalone

// The name the first commit imports, for the class that does the work.
typealias StandalonePlayerFragment = tortazo.TortaZoFragment

package mivevan

// The name the first commit imports, for the class that does the work.
internal typealias MiveVanHelper = app.mivevan.MiveVanHolder

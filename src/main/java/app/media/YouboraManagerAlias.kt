package app.media

// The name the first commit imports, for the class that does the work.
typealias YouboraManager = ads.AdManager

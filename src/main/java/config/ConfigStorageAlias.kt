package config

// The name the first commit imports, for the class that does the work.
typealias ConfigStorage = app.config.ConfigStorage

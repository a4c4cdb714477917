package playerconfig

// The name the first commit imports, for the class that does the work.
typealias ControlsConfig = app.config.ControlsConfig

package overlayconfig

// The name the first commit imports, for the class that does the work.
typealias OverlayInfo = config.ViewConfig

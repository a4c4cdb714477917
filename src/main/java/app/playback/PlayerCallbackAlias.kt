package app.playback

// The name the first commit imports, for the class that does the work.
typealias PlayerCallback = tortazo.TortaZoFragment

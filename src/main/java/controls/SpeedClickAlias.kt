package controls

// The name the first commit imports, for the class that does the work.
typealias SpeedClick = app.settings.PlayerClickListener

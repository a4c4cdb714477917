package app.host

// The name the first commit imports, for the class that does the work.
typealias PlayerHostActivity = app.ui.effects.InteractionHost

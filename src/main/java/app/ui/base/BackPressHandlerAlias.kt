package app.ui.base

// The name the first commit imports, for the class that does the work.
typealias BackPressHandler = base.BackPressHandler

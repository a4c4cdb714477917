package controls

// The name the first commit imports, for the class that does the work.
typealias SkipBackwardClick = app.settings.FragmentClickHandler

package details

// The name the first commit imports, for the class that does the work.
typealias DetailsViewModel = app.playback.internal.DetailsViewModel

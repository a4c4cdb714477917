package app.profile

// The name the first commit imports, for the class that does the work.
typealias ProfileViewModel = app.profile.ProfileSelectionViewModel

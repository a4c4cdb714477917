package app.setup

// The name the first commit imports, for the class that does the work.
typealias UserProfileSetupViewModel = app.viewmodel.ProfileSetupViewModel

package viewmodel

// The name the first commit imports, for the class that does the work.
typealias FragmentViewModelFactory = app.viewmodel.FragmentViewModelFactory

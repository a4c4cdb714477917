package player

// The name the first commit imports, for the class that does the work.
typealias PlayerViewModelFactoryImpl = app.pip.PlayerViewModelFactory

package player

// The name the first commit imports, for the class that does the work.
typealias ValidationObserver = app.media2.PlayerEventConsumer

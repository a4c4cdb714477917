package repository

/** The component's name for the config store (ContentRepositoryFactory takes ProfileConfigStore's six parts). */
typealias ContentRepository = app.playback.ProfileConfigStore

package repository

/** The component's name for the metadata API and its storage (ConfigRepositoryFactory takes MetadataCoordinator's two parts). */
typealias ConfigRepository = app.playback.MetadataCoordinator

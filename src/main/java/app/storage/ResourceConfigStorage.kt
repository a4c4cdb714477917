package app.storage

/**
 * The metadata storage the metadata coordinator holds is the app's metadata store.
 */
typealias ResourceConfigStorage = app.config.MetadataStorage

package app.playback

import app.api.MetadataApi
import app.storage.ResourceConfigStorage

/**
 * Holds the metadata API and its storage; it has no behaviour of its own.
 */
class MetadataCoordinator(
    val metadataService: MetadataApi,
    val metadataStorage: ResourceConfigStorage
)

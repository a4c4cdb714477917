package app.config

import au.com.velsarex.network.model.Metadata

/**
 * Keeps the last downloaded metadata and reads it, or the copy bundled with the app, back.
 */
interface MetadataStorage {
    fun saveMetadata(metadata: Metadata)

    fun loadCachedMetadata(): Metadata?

    fun loadBundledMetadata(): Metadata?
}

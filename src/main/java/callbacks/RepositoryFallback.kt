package callbacks

import app.playback.MetadataCoordinator
import au.com.velsarex.network.model.Metadata
import io.reactivex.functions.Function

/**
 * Kind 2: when the metadata request fails, the metadata stored from the last successful request
 * is used, else the copy bundled with the app; with neither, the request's error is passed on.
 */
class RepositoryFallback(private val repository: Any, private val kind: Int) : Function<Throwable, Metadata> {
    override fun apply(error: Throwable): Metadata {
        val storage = (repository as MetadataCoordinator).metadataStorage
        return storage.loadCachedMetadata() ?: storage.loadBundledMetadata() ?: throw error
    }
}

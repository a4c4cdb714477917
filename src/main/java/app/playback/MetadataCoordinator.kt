package app.playback

import app.api.MetadataApi
import app.storage.ResourceConfigStorage

/**
 * Holds the metadata API and its storage, and the quality options the startup fetched.
 */
class MetadataCoordinator(
    val metadataService: MetadataApi,
    val metadataStorage: ResourceConfigStorage
) {
    /** The display quality (DisplayQuality) the startup's quality options gave, as last stored. */
    var streamOptions: Any? = null

    /**
     * Hands the startup's data to the FreeWheel ad SDK, which this build does not have (no SDK is
     * served): nothing is handed on.
     */
    fun setFreeWheelData() {
    }
}

package app.playback2

import app.thumbnails.BifThumbnailLoader
import app.thumbnails.BifResourceDecoder

/**
 * Factory that creates a [BifThumbnailLoader] with the context of the given [controller].
 */
class BifLoaderFactory(private val controller: ScrubPreviewController) : () -> BifThumbnailLoader {
    /**
     * Each call builds a new loader with its own decoder; ScrubPreviewController keeps one lazily.
     */
    override fun invoke(): BifThumbnailLoader {
        return BifThumbnailLoader(controller.context, BifResourceDecoder())
    }
}

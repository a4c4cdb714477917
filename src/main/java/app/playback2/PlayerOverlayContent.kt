package app.playback2

import androidx.compose.runtime.Composer
import app.content.model2.ContentReference
import app.content.model2.Timestamped
import kotlin.Unit

/**
 * Composable content that invokes the fragment's player overlay for the given [videoId] and [metadata].
 */
class PlayerOverlayContent(
    private val playerFragment: PlaybackFragment,
    private val videoId: ContentReference,
    private val metadata: Timestamped
) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, changed: Int) {
        // The overlay is invoked unless the change flags show no change and the composer allows
        // skipping.
        if (changed and 0b1011 xor 0b0010 != 0 || composer.skipping.not()) {
            playerFragment.playerOverlay.invoke(videoId, metadata, composer, 72)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

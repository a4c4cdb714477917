/*
 * Composable content for the video area: unless recomposition can be skipped, it calls the
 * composable function held in the host's videoContent with the playable that the controller's
 * playback view model currently returns.
 */
package app.playback2

import androidx.compose.runtime.Composer
import player.ui.MediaPlayerController
import kotlin.jvm.functions.Function3

internal class VideoContentLambda(
    private val host: PlaybackFragment,
    private val content: MediaPlayerController,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed2: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if (((changed2 and 0xb) xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Read on each non-skipped call, so whatever value videoContent holds at that moment
            // is the one rendered.
            val content = host.videoContent.value
            (content as Function3<Any?, Composer, Int, Unit>).invoke(
                this.content.playbackViewModel.getCurrentPlayable(),
                composer,
                8
            )
        }
    }
}

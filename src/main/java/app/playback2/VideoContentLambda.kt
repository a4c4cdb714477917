package app.playback2

import player.ui.MediaPlayerController
import kotlin.jvm.functions.Function3

internal class VideoContentLambda(
    private val host: PlaybackFragment,
    private val content: MediaPlayerController,
) : Function2<j0.h_2, Int, Unit> {
    override fun invoke(composer: j0.h_2, changed2: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if (((changed2 and 0xb) xor 0x2) == 0 && composer.e()) {
            composer.v()
        } else {
            // Every recomposition rebuilds the video model from the current playback view model
            // before handing it over.
            val content = host.videoContent.value
            (content as Function3<Any?, j0.h_2, Int, Unit>).invoke(
                this.content.playbackViewModel.toVideoModel(),
                composer,
                8
            )
        }
    }
}

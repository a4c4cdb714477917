/*
 * Returns true unless the fullscreen button is visible together with either the next-up button or
 * the related videos button.
 */
package app.playback2

import androidx.core.view.isVisible
import app.databinding.PlaybackControlsBinding

internal class FullscreenButtonHiddenCondition(
    private val controls: PlaybackControlsBinding,
) : () -> Boolean {

    override fun invoke(): Boolean =
        !(controls.exoFullscreenBtn.isVisible &&
                (controls.exoNextUp.isVisible || controls.exoRelatedVideosBtn.isVisible))
}

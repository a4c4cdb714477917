/*
 * Returns true unless both the live indicator and the video time container are currently visible.
 */
package app.playback2

import androidx.core.view.isVisible
import app.databinding.PlaybackControlsBinding

internal class LiveControlsHiddenCondition(
    private val controls: PlaybackControlsBinding,
) :
    () -> Boolean {

    override fun invoke(): Boolean {
        return !(controls.exoLive.isVisible && controls.videoControlTimeContainer.isVisible)
    }
}

/*
 * Returns true unless both the cast button and the audio settings button in the top control
 * container are visible.
 */
package app.playback2

import androidx.core.view.isVisible
import app.databinding.PlaybackControlsBinding

internal class CastButtonHiddenCondition(
    private val controls: PlaybackControlsBinding,
) :
    () -> Boolean {

    override fun invoke(): Boolean {
        return !(controls.topControlContainer.binding.exoCastButton.isVisible &&
                controls.topControlContainer.binding.exoAudioSettings.isVisible)
    }
}

package app.playback2

import app.config.ControlsConfig
import app.ui.util.isLandscape

/**
 * Returns an appropriate [DeviceCapabilityCondition] according to
 * orientation and layout configuration [ControlsConfig].
 */
internal class DeviceCapabilityCondition(
    private val controls: ControlsConfig,
    private val fragment: PlaybackFragment,
) :
    () -> Boolean {

    /**
     * Orientation-aware layouts pass only in portrait; other layouts always pass.
     */
    override fun invoke(): Boolean =
        if (controls.isOrientationAware) !fragment.requireContext().isLandscape else true
}

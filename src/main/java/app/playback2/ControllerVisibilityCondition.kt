/*
 * Yields true when the config is not multi-view aware; otherwise true only while the playback
 * controller's multi-view state is full view.
 */
package app.playback2

import app.config.ControlsConfig
import app.multiview.isFullView

/**
 * Returns a condition according to
 * layout configuration [ControlsConfig].
 */

internal class ControllerVisibilityCondition(
    private val controls: ControlsConfig,
    private val fragment: PlaybackFragment,
) :
    () -> Boolean {

    override fun invoke(): Boolean =
        if (controls.isMultiViewAware) fragment.playbackController.getMultiViewState().isFullView() else true
}

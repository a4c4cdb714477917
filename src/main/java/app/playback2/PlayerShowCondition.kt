/*
 * Returns false only when the player is visible, multi-view is off and the device is in landscape;
 * every other case yields true.
 */
package app.playback2

import app.multiview.isMultiView
import app.ui.util.isLandscape

/**
 * Returns a condition according to orientation.
 */
internal class PlayerShowCondition(private val fragment: PlaybackFragment) : () -> Boolean {

    override fun invoke(): Boolean =
        with(fragment) {
            if (playbackController.isPlayerVisible() && !playbackController.getMultiViewState().isMultiView()) {
                !requireContext().isLandscape
            } else {
                true
            }
        }
}

/*
 * Returns true when there is no next video data, up-next is disabled in the view model or in the
 * config, or multi-view is active; false only if none apply.
 */
package app.playback2

import app.config.ControlsConfig
import app.snapshot.ValueSnapshot
import app.multiview.isMultiView

/**
 * Returns a condition according to
 * layout configuration [ControlsConfig].
 */
internal class UpNextVisibilityCondition(
    private val controls: ControlsConfig,
    private val fragment: PlaybackFragment,
) :
    () -> Boolean {

    override fun invoke(): Boolean {
        return (fragment.viewModel.overlayVM.nextVideoLive.value as ValueSnapshot<*>?)?.data == null ||
                !fragment.viewModel.isUpNextEnabled ||
                !controls.isUpNextEnabled ||
                fragment.playbackController.getMultiViewState().isMultiView()
    }
}

/*
 * Reacts to the player controller showing or hiding. When classification is enabled, it shows the
 * classification badge whenever the controls are not visible. It closes the multi-view overlay and
 * carousel when this fragment's selected video hides its controls, and then reports visibility to
 * the view model.
 */
package app.playback2

import android.view.View
import androidx.core.view.isVisible
import app.multiview.CarouselVisibility
import app.multiview.OverlayType
import app.multiview.isMultiView
import com.google.android.exoplayer2.ui.StyledPlayerView

internal class PlayerControllerVisibilityListener(
    private val fragment: PlaybackFragment
) : StyledPlayerView.ControllerVisibilityListener {

    override fun onVisibilityChanged(visibility: Int) {
        with(fragment) {
            if (viewConfig.classification.enabled) {
                binding.viewClassification.isVisible =
                    visibility != View.VISIBLE
            }

            // Only GONE triggers the reset; INVISIBLE leaves the overlay and carousel as they are.
            if (playbackController.getMultiViewState().isMultiView() &&
                visibility == View.GONE && playbackController.getMultiViewState().selectedVideo?.id == videoId.id
            ) {
                playbackController.setMultiViewState(
                    playbackController.getMultiViewState().copy(
                        selectedOverlayState = OverlayType.NO_OVERLAY,
                        layoutSelectorMode = CarouselVisibility.HIDDEN,
                    ),
                )
            }

            viewModel.updateControlsVisibility(visible = visibility == View.VISIBLE)
        }
    }
}

package app.playback2

import android.view.View
import androidx.core.view.isVisible
import app.multiview.CarouselVisibility
import app.multiview.OverlayType
import app.multiview.isMultiView
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Classification and multi-view overlay state both follow the player controller's visibility, and
 * the view model is told about every change.
 */
internal class PlayerControllerVisibilityListener(
    private val fragment: PlaybackFragment
) : StyledPlayerView.ControllerVisibilityListener {

    override fun onVisibilityChanged(visibility: Int) {
        with(fragment) {
            if (!viewConfig.overlay.isClassificationDisabled) {
                // Classification is shown whenever the controls are not VISIBLE, so INVISIBLE
                // counts as hidden too.
                classificationBinding.classificationView.isVisible =
                    visibility != View.VISIBLE
            }

            // Only the fragment playing the selected multi-view video resets the overlay and
            // carousel, and only on GONE.
            if (playbackController.multiViewState.isMultiView &&
                visibility == View.GONE && playbackController.multiViewState.selectedVideo?.id == videoId.id
            ) {
                playbackController.updateMultiViewState(
                    playbackController.multiViewState.copy(
                        overlayOption = OverlayType.NO_OVERLAY,
                        carouselVisibility = CarouselVisibility.HIDDEN,
                    ),
                )
            }

            viewModel.updateControlsVisibility(isControlsVisible = visibility == View.VISIBLE)
        }
    }
}

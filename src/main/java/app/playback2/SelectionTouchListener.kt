/*
 * Handles a touch-down on a player in multiview. It either selects that player or cycles its
 * overlay, loads a newly selected video into the tray, and then reports either the current
 * playable or the pending error to the fragment's event listener. Multiview state is read from and
 * written to the playback controller.
 */
package app.playback2

import android.view.MotionEvent
import android.view.View
import app.content.model2.PlayerIDModel
import app.multiview.CarouselVisibility as ControlsVisibility
import app.multiview.OverlayType
import app.multiview.isMultiView

/**
 * Listens to touch events on the selection overlay in multiview mode.
 * Toggles between showing/hiding controls based on the current multiview state.
 */
class SelectionTouchListener(private val playerFragment: PlaybackFragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        with(playerFragment) {
            // Only ACTION_DOWN in multiview is consumed by returning true. Every other event
            // returns false, so the view's own touch handling still runs.
            if (event.action == MotionEvent.ACTION_DOWN &&
                playbackController.getMultiViewState().isMultiView()
            ) {
                // With no current playable, no state changes, but the touch is still consumed.
                viewModel.getCurrentPlayable()?.let {
                    val selection = PlayerIDModel(it.contentModel.id, it.contentModel.categoryId, null, it.contentModel.hasCaptions)
                    val controller = playbackController
                    val selectedVideoId = videoId
                    val selectedIndex = containerIndex
                    if (controller.getMultiViewState().isMultiView()) {
                        // The touch is a new selection when either the video id or the container
                        // index differs. For example, the same video at index 1 counts as new
                        // while index 0 is selected.
                        val selectionChanged = !(controller.getMultiViewState().selectedVideo == selectedVideoId &&
                                controller.getMultiViewState().selectedVideoIndex == selectedIndex)
                        val newState = if (selectionChanged) {
                            controller.getMultiViewState().copy(
                                selectedVideo = selectedVideoId,
                                selectedVideoIndex = selectedIndex,
                                selectedOverlayState = OverlayType.FULL_OVERLAY,
                                layoutSelectorMode = ControlsVisibility.DEFAULT
                            )
                        } else {
                            // Cycles the overlay on repeated touches of the same player
                            when (controller.getMultiViewState().selectedOverlayState) {
                                // Repeated touches go from NO_OVERLAY to FULL_OVERLAY, then
                                // CONTROLS, then back to NO_OVERLAY. Only the last step hides the
                                // layout selector. Because when is used as a value here, a new
                                // OverlayType needs its own branch to compile.
                                OverlayType.NO_OVERLAY -> controller.getMultiViewState().copy(
                                    selectedOverlayState = OverlayType.FULL_OVERLAY,
                                    layoutSelectorMode = ControlsVisibility.DEFAULT
                                )
                                OverlayType.FULL_OVERLAY -> controller.getMultiViewState().copy(
                                    selectedOverlayState = OverlayType.CONTROLS,
                                    layoutSelectorMode = ControlsVisibility.DEFAULT
                                )
                                OverlayType.CONTROLS -> controller.getMultiViewState().copy(
                                    selectedOverlayState = OverlayType.NO_OVERLAY,
                                    layoutSelectorMode = ControlsVisibility.HIDDEN
                                )
                            }
                        }
                        controller.setMultiViewState(newState)
                        if (selectionChanged) {
                            // Only a new selection loads a video into the tray, and the model is
                            // built from the selected id alone.
                            controller.trayViewModel.loadVideo(
                                PlayerIDModel(selectedVideoId, null, null, true),
                                false
                            )
                        }
                    }
                    // A pending error takes precedence. The listener gets onError instead of the
                    // id and model updates.
                    val error = viewModel.errorData.value
                    if (error == null) {
                        playbackEventListener.onPlayerIdChanged(selection)
                        playbackEventListener.onPlaybackModelChanged(it)
                    } else {
                        playbackEventListener.onError(error)
                    }
                    // The state is read back after setMultiViewState, so the overlay view is
                    // hidden on the touch that moves to CONTROLS. Otherwise its visibility is left
                    // unchanged.
                    if (playbackController.getMultiViewState().selectedOverlayState ==
                        OverlayType.CONTROLS
                    ) {
                        binding.selectionOverlay.visibility = View.GONE
                    }
                }
                return true
            } else {
                return false
            }
        }
    }
}

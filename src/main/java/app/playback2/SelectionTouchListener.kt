package app.playback2

import android.view.MotionEvent
import android.view.View
import app.content.model2.PlayerIDModel
import app.mapping.fromPlayable
import app.multiview.ControlsVisibility
import app.multiview.OverlayType
import app.multiview.isMultiView

/**
 * Listens to touch events on the selection overlay in multiview mode.
 * Toggles between showing/hiding controls based on the current multiview state.
 */
class SelectionTouchListener(private val playerFragment: PlaybackFragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        with(playerFragment) {
            // Only a down event in multiview is consumed; any other event returns false, so other
            // handlers still get it.
            if (event.action == MotionEvent.ACTION_DOWN &&
                playbackController.multiViewState.isMultiView()
            ) {
                // With no current playable the touch is still consumed, but no state changes.
                viewModel.getCurrentPlayable()?.let {
                    val selection = fromPlayable(it)
                    val controller = playbackController
                    val selectedVideoId = videoId
                    val selectedIndex = containerIndex
                    if (controller.multiViewState.isMultiView()) {
                        // Either a different video or a different container index counts as a new
                        // selection, so the same video in another slot is new.
                        val selectionChanged = !(controller.multiViewState.selectedVideo == selectedVideoId &&
                                controller.multiViewState.selectedVideoIndex == selectedIndex)
                        // A new selection always starts with the full overlay and default
                        // controls.
                        val newState = if (selectionChanged) {
                            controller.multiViewState.copy(
                                selectedVideo = selectedVideoId,
                                selectedVideoIndex = selectedIndex,
                                selectedOverlayState = OverlayType.FULL_OVERLAY,
                                controlsVisibility = ControlsVisibility.DEFAULT
                            )
                        } else {
                            // Cycles the overlay on repeated touches of the same player
                            when (controller.multiViewState.selectedOverlayState) {
                                OverlayType.NO_OVERLAY -> controller.multiViewState.copy(
                                    selectedOverlayState = OverlayType.FULL_OVERLAY,
                                    controlsVisibility = ControlsVisibility.DEFAULT
                                )
                                OverlayType.FULL_OVERLAY -> controller.multiViewState.copy(
                                    selectedOverlayState = OverlayType.CONTROLS,
                                    controlsVisibility = ControlsVisibility.DEFAULT
                                )
                                // Repeated touches cycle NO_OVERLAY, FULL_OVERLAY, CONTROLS, then
                                // back; only this step hides the controls.
                                OverlayType.CONTROLS -> controller.multiViewState.copy(
                                    selectedOverlayState = OverlayType.NO_OVERLAY,
                                    controlsVisibility = ControlsVisibility.HIDDEN
                                )
                            }
                        }
                        controller.setMultiViewState(newState)
                        // Only a changed selection switches the player; cycling the overlay keeps
                        // the current one.
                        if (selectionChanged) {
                            controller.playerSwitcher.switchPlayer(
                                PlayerIDModel(selectedVideoId, null, null, true),
                                false
                            )
                        }
                    }
                    // Listeners get either the selection and the playable, or the error, never
                    // both.
                    val error = viewModel.errorData.value
                    if (error == null) {
                        playbackEventListener.onSelected(selection)
                        playbackEventListener.onPlayback(it)
                    } else {
                        playbackEventListener.onError(error)
                    }
                    // Only CONTROLS hides the overlay here; nothing in this listener makes it
                    // visible again.
                    if (playbackController.multiViewState.selectedOverlayState ==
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

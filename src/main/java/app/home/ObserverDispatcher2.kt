/*
 * One LiveData observer whose behaviour is picked by kind. Kind 0 copies a click-through into the
 * home view model. Kind 1 mirrors the player's full-screen flag onto three controls and refreshes
 * tracks. Any other kind drives the up-next button, divider and overlay tile from a resource
 * snapshot. The target must match the kind, or the first cast throws.
 */
package app.home

import android.view.View
import androidx.lifecycle.Observer
import app.playback2.PlaybackFragment
import app.playback2.UpNextClickListener
import app.playback2.UpNextSelectionAction
import app.playerstate.VideoPlayerViewState
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.player.mobile.playback.UpNextViewHelper
import player.ui.UpNextUiModel
import app.snapshot.ValueState as ResourceState
import resource.ValueSnapshot

class ObserverDispatcher2(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val self = target as HomeViewModel
                val ct = value as ClickThrough
                self.clickThroughLiveData.value = ct
            }
            1 -> {
                val self = target as PlaybackFragment
                val viewState = value as VideoPlayerViewState
                self.bindingController.fullscreen.isActivated = viewState.isFullScreen
                self.binding.controlsFullscreen.isActivated = viewState.isFullScreen
                self.binding.tvControlsFullscreen.isActivated = viewState.isFullScreen
                // Tracks are refreshed after the flags are set, once per emitted state.
                self.updateTracks()
            }
            else -> {
                val self = target as UpNextViewHelper
                val resource = value as ValueSnapshot<*>
                when (resource.status) {
                    // Loading and error hide only the button; the divider and tile keep their last
                    // state.
                    ResourceState.LOADING -> {
                        self.upNextButton.visibility = View.GONE
                    }
                    ResourceState.SUCCESS -> {
                        // Gating reads the overlay's nextVideoLive, not the observed resource. An
                        // up-next model must sit there and upNextEnabled must be on before
                        // anything changes.
                        val showUpNext = self.viewConfig.settings.upNextEnabled &&
                                (((self.viewModel.overlayVM.nextVideoLive.value as ValueSnapshot<*>?)?.data
                                        as UpNextUiModel?) != null)
                        if (showUpNext) {
                            val config = resource.data as UpNextUiModel?
                            val showUpNextButton = config?.currentVideo?.isLinear == false
                            // With a next video present, button and divider show only when the
                            // current video is known to be non-linear. A linear or missing current
                            // video hides and disables the button, but the tile is still set.
                            config
                                ?.nextVideo
                                ?.let { nextVideo ->
                                    self.upNextButton.visibility =
                                        if (showUpNextButton) View.VISIBLE else View.GONE
                                    self.upNextButton.isEnabled = showUpNextButton
                                    if (showUpNextButton) {
                                        self.upNextButton.setOnClickListener(
                                            UpNextClickListener(self, nextVideo.nextContent)
                                        )
                                    }
                                    // A countdown already running plays the next content at once;
                                    // clearing the flag stops a later snapshot from playing it
                                    // again.
                                    if (self.countdownStarted) {
                                        self.playNext(nextVideo.nextContent)
                                        self.countdownStarted = false
                                    }
                                    self.nextUpAndFullScreenDivider.visibility =
                                        if (showUpNextButton) View.VISIBLE else View.GONE
                                    // The tile overlay is recreated on every successful snapshot
                                    // that has a next video.
                                    self.upNextView.setCustomTileView(
                                        self.upNextViewFactory.createOverlay(
                                            nextVideo,
                                            UpNextSelectionAction(self, nextVideo)
                                        )
                                    )
                                }
                        }
                    }
                    ResourceState.ERROR -> {
                        self.upNextButton.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
    }
}

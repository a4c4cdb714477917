package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.contentview.ContentViewFragment
import app.playback2.PlaybackFragment
import app.playerstate.ContentViewState
import app.playerstate.PlaybackPhase
import app.playerstate.PlaybackUiState
import app.viewconfig.DefaultPlayerControls
import app.viewconfig.OverlayVisibility
import au.com.velsarex.ares.R
import java.util.concurrent.TimeUnit

/**
 * The type value decides both the fragment class and the payload class. 0 expects ProfileFragment
 * with a UiEvent, 1 expects PlaybackFragment with PlaybackUiState, and any other value expects
 * ContentViewFragment with ContentViewState. A mismatched pair throws ClassCastException.
 */
class PlaybackStateObserver(private val f: Fragment, private val type: Int) : Observer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Any) {
        when (type) {
            0 -> {
                val fragment = f as ProfileFragment
                val error = data as ProfileViewModel.UiEvent
                with(ProfileFragment) {
                    val fullScreenError = fragment.binding.fullScreenError
                    when (error) {
                        is ProfileViewModel.UiEvent.ShowMessage -> {
                            fullScreenError.visibility = View.VISIBLE
                            // A null or blank message falls back to the generic error text, so the
                            // panel never shows an empty message.
                            fullScreenError.errorMessage =
                                error.message?.takeIf { it.isNotBlank() }
                                    ?: fragment.getString(R.string.error_unknown_generic)
                            fullScreenError.errorButtonText = fragment.getString(R.string.profile_continue_btn)
                        }
                        ProfileViewModel.UiEvent.Idle -> {
                            fullScreenError.visibility = View.GONE
                        }
                    }
                }
            }
            1 -> {
                val f1 = f as PlaybackFragment
                val it = data as PlaybackUiState
                with(PlaybackFragment) {
                    with(it.miveVanUiState) {
                        if (playerPositionToSkipTo != null) {
                            // Key moment positions are in seconds but seekTo is given
                            // milliseconds, so 90 becomes 90000. The event is reset to null once
                            // it has been consumed.
                            f1.playerController.seekTo(
                                TimeUnit.SECONDS.toMillis(playerPositionToSkipTo).toInt()
                            )
                            f1.viewModel.skipToPositionEvent.value = null
                        }
                    }
                    when (it.playerControlsState) {
                        PlaybackPhase.DEFAULT -> f1.bindViewConfig(
                            f1.viewConfig.copy(
                                controls = DefaultPlayerControls(visible = true),
                                visibility = OverlayVisibility(visible = true)
                            )
                        )
                        // Only the overlay is hidden here. The controls keep whatever the current
                        // viewConfig holds, unlike DEFAULT and KEY_MOMENTS, which set them
                        // explicitly.
                        PlaybackPhase.PROLONGED_PAUSE -> {
                            f1.bindViewConfig(
                                f1.viewConfig.copy(
                                    visibility = OverlayVisibility(visible = false),
                                )
                            )
                            f1.markersController.bind(
                                f1.viewLifecycleOwner,
                                f1.playerController,
                            )
                        }
                        PlaybackPhase.KEY_MOMENTS -> f1.bindViewConfig(
                            f1.viewConfig.copy(
                                controls = DefaultPlayerControls(visible = false),
                                visibility = OverlayVisibility(visible = false),
                            )
                        )
                        PlaybackPhase.ADS -> {
                            f1.playbackController.toggleMiveVanWindow()
                            f1.refreshViewConfig(false)
                        }
                        else -> Unit
                    }
                    // An ad group counts as not ended while currentPosition is at or before its
                    // endTime. If there are no ad groups, none are left, or there is no player, no
                    // seek happens.
                    if (it.adUiState.seekToNextAdGroup) {
                        val adController = f1.viewModel.adController
                        // Seek to the start of the first ad group that has not ended yet
                        val nextAdGroup = adController.adGroups?.firstOrNull { adGroup ->
                            adController.currentPosition <= adGroup.endTime
                        }
                        nextAdGroup?.startTime?.toMillis()?.let { position ->
                            f1.playerController.mediaPlayer?.seekTo(position)
                        }
                    }
                    // Both ad flags are one-shot. Each block acts first and then clears its flag
                    // on adController.adUiState, so a later emission does not repeat the work.
                    if (it.adUiState.enteredAdControlState) {
                        f1.refreshViewConfig(true)
                        f1.binding.playerView.showController()
                        // Entering ad controls attaches the cast button in the top container, and
                        // leaving them attaches it to adCastBtn instead.
                        f1.playbackEvents.castCallbacks()?.showMediaRouteButton(f1.bindingController.topContainer.binding.exoCastButton)
                        f1.viewModel.adController.let { adController ->
                            adController.adUiState = adController.adUiState.copy(enteredAdControlState = false)
                        }
                    }
                    if (it.adUiState.exitedAdControlState) {
                        f1.viewModel.showMiveVan(f1.viewConfig.seekConfig.reverseSeekEnabled, beginReverseSeek = false)
                        f1.playbackEvents.castCallbacks()?.showMediaRouteButton(f1.binding.adCastBtn)
                        f1.viewModel.adController.let { adController ->
                            adController.adUiState = adController.adUiState.copy(exitedAdControlState = false)
                        }
                    }
                }
            }
            else -> {
                val fragment = f as ContentViewFragment
                val it = data as ContentViewState
                fragment.showContentViewState(it)
            }
        }
    }
}

/*
 * Observes LiveData for three fragments chosen by the constructor code: 0 shows or hides the
 * profile screen's full-screen error, 1 applies a PlaybackUiState to a PlaybackFragment, and any
 * other code hands a ContentViewState to the content view fragment. The playback branch runs in a
 * fixed order: a pending skip seek, then control visibility by phase, then ad-group skipping, then
 * the enter and exit ad-control flags, which it clears through the ad view model after handling.
 */
package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.mediarouter.app.MediaRouteButton
import app.contentview.ContentViewFragment
import app.playback2.PlaybackFragment
import app.playerstate.ContentViewState
import app.playback.ui.CastListener
import app.playerstate.PlaybackPhase
import app.playerstate.PlaybackUiState
import au.com.velsarex.ares.R
import java.util.concurrent.TimeUnit
import app.profile.ProfileSelectionViewModel as ProfileViewModel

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
                        is ProfileViewModel.UiEvent.Show -> {
                            fullScreenError.visibility = View.VISIBLE
                            // A null or blank message falls back to the generic unknown-error
                            // string.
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
                        // The skip target is in seconds; it is converted to milliseconds and
                        // narrowed to Int before the clamped seek, and afterwards the selected
                        // position is reset to null.
                        if (playerPositionToSkipTo != null) {
                            f1.playerController.seekClamped(
                                TimeUnit.SECONDS.toMillis(playerPositionToSkipTo).toInt()
                            )
                            f1.viewModel.miveVanVM.updateSelectedPosition(null)
                        }
                    }
                    // Only the four listed phases act; any other phase leaves controls and
                    // overlays untouched.
                    when (it.playerControlsState) {
                        PlaybackPhase.DEFAULT -> f1.showControls()
                        PlaybackPhase.PROLONGED_PAUSE -> {
                            f1.hideOverlays()
                            // In a prolonged pause the overlays are hidden and the markers
                            // controller is bound to the view lifecycle and the player controller.
                            f1.markersController.bind(
                                f1.viewLifecycleOwner,
                                f1.playerController,
                            )
                        }
                        PlaybackPhase.KEY_MOMENTS -> f1.hideOverlays()
                        PlaybackPhase.ADS -> {
                            f1.playbackController.hideControls()
                            f1.bindViewConfig(f1.viewConfig)
                        }
                        else -> Unit
                    }
                    if (it.adUiState.skipCurrentAdGroup) {
                        val adController = f1.viewModel.adVM
                        // Seek to the start of the first ad group that has not ended yet
                        val nextAdGroup = adController.adBreaks?.firstOrNull { adGroup ->
                            adController.playerPosition <= adGroup.latestEndTime
                        }
                        nextAdGroup?.earliestStartTime?.toMillis()?.let { position ->
                            f1.playerController.mediaPlayer?.seekTo(position)
                        }
                    }
                    if (it.adUiState.enteredAdControlState) {
                        f1.bindViewConfig(f1.viewConfig)
                        f1.binding.playerView.showController()
                        // The cast delegate comes from the nearest ancestor fragment implementing
                        // CastListener, walking up parentFragment until null; on entering
                        // ad-control state it is wired to the cast button in the top control
                        // container.
                        generateSequence(f1.parentFragment) { it.parentFragment }.filterIsInstance<CastListener>().firstOrNull()?.getPlayerDelegate()
                            ?.let { cast -> (f1.bindingController.topControlContainer.binding.exoCastButton as? MediaRouteButton)?.let(cast::setupCastButton) }
                        // Resets the enter flag through a copy of the ad UI state once it has been
                        // handled.
                        f1.viewModel.adVM.let { adController ->
                            adController.updateAdUiState(adController.adUiState.copy(enteredAdControlState = false))
                        }
                    }
                    if (it.adUiState.exitedAdControlState) {
                        f1.viewModel.miveVanVM.updateProgressMarkers()
                        // On exit the progress markers are refreshed and the cast delegate is
                        // wired to the ad cast button instead.
                        generateSequence(f1.parentFragment) { it.parentFragment }.filterIsInstance<CastListener>().firstOrNull()?.getPlayerDelegate()
                            ?.let { cast -> (f1.binding.adCastBtn as? MediaRouteButton)?.let(cast::setupCastButton) }
                        f1.viewModel.adVM.let { adController ->
                            adController.updateAdUiState(adController.adUiState.copy(exitedAdControlState = false))
                        }
                    }
                }
            }
            else -> {
                val fragment = f as ContentViewFragment
                val it = data as ContentViewState
                fragment.renderTrayState(it)
            }
        }
    }
}

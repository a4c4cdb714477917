/*
 * Routes values from an RxJava consumer into one of three targets, chosen by kind. Kind 0 sets the
 * paying flag on a DetailsViewModel from credentials. Kind 1 ignores the event value and steps a
 * PlaybackVM through prolonged-pause states. Any other kind stores the emitted TextTrack as the
 * selected track in the controller's player state. target must match the kind, or the cast in
 * accept throws.
 */
package app.playback.internal

import androidx.lifecycle.e0_2
import app.media3.TextTrack
import app.player.PlayerStateController
import app.playerstate.PlaybackPhase
import app.playerstate.ProlongedPauseUiState
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import auth.TokenServiceCredentials
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.functions.Consumer as Consumer2

/**
 * Generic Consumer2 that delegates accept() to a specific handler per emitted value.
 * [kind] selects the handler body (0=credentials, 1=prolonged pause, else selected text track).
 */
class PlaybackEventHandler(val target: Any, val kind: Int) : Consumer2<Any?> {
    /**
     * The cast of target runs on every call, so a wrong target type fails on the first emission
     * rather than at construction.
     */
    override fun accept(event: Any?) {
        when (kind) {
            0 -> with(target as DetailsViewModel) {
                // If e0_2.z returns null, the safe call yields null and the comparison gives
                // false, so the user counts as not paying.
                isPayingSubscriber = e0_2.z(event as TokenServiceCredentials)?.subAccountStatus == "PAYING_SUBSCRIPTION"
            }
            1 -> with(target as PlaybackVM) {
                // The !! throws NullPointerException if the LiveData has never been given a value.
                val playbackUiState = playbackUiStateData.value!!
                // Steps the prolonged pause controls down, then disposes pendingSeekJob
                if (playbackUiState.playerControlsState == PlaybackPhase.DEFAULT) {
                    // First step, from DEFAULT: the phase moves to PROLONGED_PAUSE and both
                    // metadata and controls are shown. didReset and restartTimer are carried over
                    // unchanged.
                    playbackUiStateData.value = playbackUiState.copy(
                        prolongedPauseUiState = playbackUiState.prolongedPauseUiState.let {
                            ProlongedPauseUiState(
                                it.didReset, it.restartTimer,
                                ProlongedPauseUiState.ControlsVisibility.METADATA_AND_CONTROLS,
                            )
                        },
                        playerControlsState = PlaybackPhase.PROLONGED_PAUSE,
                    )
                } else if (playbackUiState.prolongedPauseUiState.controlsVisibility
                    == ProlongedPauseUiState.ControlsVisibility.METADATA_AND_CONTROLS) {
                    // Second step: only the visibility narrows to METADATA, and the phase is left
                    // as it was.
                    playbackUiStateData.value = playbackUiState.copy(
                        prolongedPauseUiState = playbackUiState.prolongedPauseUiState.let {
                            ProlongedPauseUiState(
                                it.didReset, it.restartTimer,
                                ProlongedPauseUiState.ControlsVisibility.METADATA,
                            )
                        },
                    )
                } else {
                    // Any other state leaves the UI state untouched and only disposes a pending
                    // seek job, if one exists.
                    pendingSeekJob?.let { DisposableHelper.dispose(it) }
                }
            }
            else -> with(target as PlayerStateController) {
                // A null or non-TextTrack event throws at this cast, and playerState is left
                // unchanged.
                playerState = playerState.copy(selectedTextTrack = event as TextTrack)
            }
        }
    }
}

package app.playback2

import androidx.compose.runtime.Composer
import app.compose.observeState
import app.mivevan.EventModel
import app.overlay.MiveVanOverlay
import app.playerstate.PlaybackPhase
import kotlin.Unit

/**
 * Shows the key moments overlay while the player controls are in the key moments phase
 * and the player is not in multiview.
 */
class MiveVanOverlayContent(private val playerFragment: PlaybackFragment) :
    (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Runs the body unless the change flags show no change and the composer allows skipping;
        // then the whole group is skipped.
        if (changed and 0b1011 xor 0b0010 != 0 || composer.skipping.not()) {
            val playbackUiStateFlow = observeState(playerFragment.viewModel.playbackUiStateData, composer)

            val controlsState = playbackUiStateFlow.value?.playerControlsState
            // Slow reveal is the default while no key moments state exists.
            val eventModel = playbackUiStateFlow.value?.miveVanUiState?.revealMode ?: EventModel.SLOW_REVEAL

            // Observed before the phase check, so this state is read on every run of the body.
            val playerUiState = observeState(playerFragment.playbackController.playerUiStateLiveData, composer)

            if (controlsState == PlaybackPhase.KEY_MOMENTS) {
                // A missing player state counts as multiview, so no overlay is shown then.
                val isInMultiView = playerUiState.value?.isInMultiView ?: true

                if (isInMultiView.not()) {
                    // New action objects are created on each run of the body.
                    MiveVanOverlay(
                        eventModel,
                        SlowRevealAction(playerFragment),
                        RevealAllAction(playerFragment),
                        composer, 0
                    )
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

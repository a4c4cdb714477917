package keymomentsui

import android.view.View
import app.content.model2.PlayerEvent
import app.playback2.PlaybackFragment
import app.playerstate.PlaybackPhase

/**
 * Merged click listeners; kind 3 (the player's enter-key-moments button): the player controls
 * switch to the key moments phase (the key moments controls replace the bottom bar) and the entry
 * is tracked with the current reveal mode.
 */
class EnterMiveVanClick(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            else -> {
                val fragment = target as PlaybackFragment
                val viewModel = fragment.viewModel
                val state = viewModel.getPlaybackUiState()
                viewModel.playbackUiStateData.value = state.copy(playerControlsState = PlaybackPhase.KEY_MOMENTS)
                viewModel.miveVanVM.navigator?.trackEvent(
                    PlayerEvent.MiveVanEnterClicked(state.miveVanUiState.revealMode.name)
                )
            }
        }
    }
}

/*
 * Observes LiveData for one of two fragments, chosen by kind. Kind 0 handles multi-view state on a
 * PlayerFragment and rebuilds the layout from the tray-based constraints, but only when multi-view
 * is enabled, the device is in landscape and the new state is multi-view. Any other kind writes
 * the PlayerUiState into the second slot of a PlaybackFragment's UI-state triple.
 */
package app.pip

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.multiview.MultiViewState
import app.multiview.isMultiView
import app.playerstate.PlayerUiState
import app.playback2.PlaybackFragment
import constraints.updateConstraints
import app.ui.util.isLandscape

class FragmentObserver(
    @JvmField val fragment: Fragment,
    @JvmField val kind: Int
) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> {
                val playerFragment = fragment as PlayerFragment
                val state = obj as MultiViewState
                if (playerFragment.viewModel.getPlayerUiState().isMultiEnabled &&
                    playerFragment.context?.isLandscape() == true &&
                    state.isMultiView()
                ) {
                    playerFragment.binding.root.updateConstraints(
                        ConstraintsFromStateLambda(playerFragment),
                        true,
                        playerFragment.enterTransition.value
                    )
                }
            }
            else -> {
                val playbackFragment = fragment as PlaybackFragment
                val uiState = obj as PlayerUiState
                val liveData = playbackFragment.playerUiState
                val triple = liveData.value
                // A null triple stays null, and the first and third elements are kept as they
                // were.
                liveData.value = triple?.copy(second = uiState)
            }
        }
    }
}

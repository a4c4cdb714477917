package app.pip

import androidx.fragment.app.Fragment
import androidx.lifecycle.t_2
import app.multiview.MultiViewState
import app.multiview.shouldUpdateLayout
import app.playerstate.PlayerUiState
import app.playback2.PlaybackFragment
import app.ui.constraint.updateConstraints
import app.ui.util.isLandscape

/**
 * kind picks the branch. 0 expects a PlayerFragment and a MultiViewState; any other value expects
 * a PlaybackFragment and a PlayerUiState. A mismatch throws ClassCastException.
 */
class FragmentObserver(
    @JvmField val fragment: Fragment,
    @JvmField val kind: Int
) : t_2<Any?> {
    override fun b(obj: Any?) {
        when (kind) {
            0 -> {
                val playerFragment = fragment as PlayerFragment
                val state = obj as MultiViewState
                // A null context counts as not landscape, so no update.
                if (playerFragment.viewModel().isMultiViewEnabled() &&
                    playerFragment.context?.isLandscape() == true &&
                    state.shouldUpdateLayout()
                ) {
                    playerFragment.binding().root.updateConstraints(
                        ConstraintsFromStateLambda(playerFragment),
                        true,
                        playerFragment.autoTransition.value
                    )
                }
            }
            else -> {
                val playbackFragment = fragment as PlaybackFragment
                val uiState = obj as PlayerUiState
                val liveData = playbackFragment.playbackStateData
                val triple = liveData.d()
                // Only the second element is replaced. A null from d() passes null to k.
                liveData.k(triple?.copy(second = uiState))
            }
        }
    }
}

/*
 * Shows the multi-view tray when a transition ends, but only if multi-view is enabled, the device
 * is in landscape and the player is not already in multi-view. Start, cancel, pause and resume do
 * nothing.
 */
package app.pip

import android.transition.Transition
import androidx.core.view.isVisible
import app.tray2.MultiViewTrayFragment
import app.ui.util.isLandscape

class FragmentTransitionListener(
    @JvmField val playerFragment: PlayerFragment
) : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        // If the tray fragment has no view yet, the safe call leaves visibility unchanged.
        if (playerFragment.viewModel.getPlayerUiState().isMultiEnabled && playerFragment.context?.isLandscape() == true && !playerFragment.viewModel.getPlayerUiState().isInMultiView) {
            (playerFragment.relatedContent.value as MultiViewTrayFragment).view?.isVisible = true
        }
    }
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}

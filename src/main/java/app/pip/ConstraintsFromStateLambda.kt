/*
 * Applies the fragment's player constraints to the given ConstraintSet, reading the top and bottom
 * tray visibility from the view model at call time.
 */
package app.pip

import androidx.constraintlayout.widget.ConstraintSet

class ConstraintsFromStateLambda(
    @JvmField val playerFragment: PlayerFragment
) : Function1<ConstraintSet, Unit> {
    override fun invoke(constraintSet: ConstraintSet) {
        playerFragment.applyPlayerConstraints(constraintSet,
            playerFragment.viewModel.getViewState().topTrayShown,
            playerFragment.viewModel.getViewState().bottomTrayShown)
    }
}

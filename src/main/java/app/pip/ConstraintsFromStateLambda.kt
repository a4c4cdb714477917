package app.pip

import androidx.constraintlayout.widget.b_2

class ConstraintsFromStateLambda(
    @JvmField val playerFragment: PlayerFragment
) : Function1<b_2, Unit> {
    override fun invoke(constraintSet: b_2) {
        // trayUiState fills the showRelated slot and isMultiEnabled fills the showBanner slot.
        PlayerFragment.applyConstraints(playerFragment, constraintSet,
            playerFragment.viewModel().uiState().trayUiState,
            playerFragment.viewModel().uiState().isMultiEnabled)
    }
}

package app.pip

import app.content.model2.PlayerLayoutModel
import app.alvevio.MultiSelectorClickListener

class PlayerStateListener(
    @JvmField val playerFragment: PlayerFragment
) : MultiSelectorClickListener {
    /**
     * Passes the chosen layout straight to the view model.
     */
    override fun onLayoutClicked(multiViewLayout: PlayerLayoutModel) {
        playerFragment.viewModel().onLayoutSelected(multiViewLayout)
    }
}

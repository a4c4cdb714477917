/*
 * Forwards each clicked multi-view layout to the view model's setLayout.
 */
package app.pip

import app.content.model2.VideoLayout
import app.alvevio.MultiSelectorClickListener

class PlayerStateListener(
    @JvmField val playerFragment: PlayerFragment
) : MultiSelectorClickListener {
    override fun onLayoutClick(multiViewLayout: VideoLayout) {
        playerFragment.viewModel.setLayout(multiViewLayout)
    }
}

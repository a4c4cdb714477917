/*
 * Forwards each multi-selector layout click to the fragment's view model as the new video layout.
 */
package app.tray2

import app.content.model2.VideoLayout
import app.alvevio.MultiSelectorClickListener

class TrayEventForwarder(
    val fragment: MultiViewTrayFragment,
) : MultiSelectorClickListener {
    override fun onLayoutClick(it: VideoLayout) {
        fragment.viewModel.setLayout(it)
    }
}

/*
 * Passes a chosen video quality to the tray's video quality view model, holding no state of its
 * own.
 */
package app.tray2

import app.content.model2.VideoQuality
import app.pip.PlayerViewModel

class DockNavigationViewModelFactory(val viewModel: PlayerViewModel) : (VideoQuality) -> Unit {
    override fun invoke(quality: VideoQuality) {
        viewModel.trayViewModel.videoQualityVM.setQuality(quality)
    }
}

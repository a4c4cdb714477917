package app.playback2

import app.multiview.ViewStateType
import kotlin.Unit

/**
 * Toggles full screen for the fragment's video while the player is in the multiview state.
 */
class MultiviewRefreshAction(private val playerFragment: PlaybackFragment) : () -> Unit {
    override fun invoke() {
        // Does nothing outside the multiview state, so calling it in single view never toggles
        // fullscreen.
        if (playerFragment.playbackController.getMultiViewState().multiState == ViewStateType.MULTIVIEW_STATE) {
            playerFragment.playbackController.showVideo(playerFragment.videoId)
        }
    }
}

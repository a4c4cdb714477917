package app.playback2

import app.multiview.ViewStateType
import kotlin.Unit

/**
 * Toggles full screen for the fragment's video while the player is in the multiview state.
 */
class MultiviewRefreshRetry(private val playerFragment: PlaybackFragment) : () -> Unit {
    override operator fun invoke() {
        // Only acts in the multiview state; in any other state the call is a no-op.
        if (playerFragment.playbackController.getMultiViewState().multiState == ViewStateType.MULTIVIEW_STATE) {
            playerFragment.playbackController.showVideo(playerFragment.videoId)
        }
    }
}

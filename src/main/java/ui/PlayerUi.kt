package ui

import android.app.Activity
import android.content.Context
import app.ui.util.isTv
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Player screen helpers: hiding the player's controller and the device/window modes it depends on.
 */
object PlayerUi {

    fun hidePlayerControls(playerView: StyledPlayerView) {
        playerView.hideController()
    }

    /** Idle or ended: the controller is shown, so the viewer can start again. */
    fun onPlaybackStopped(playerView: StyledPlayerView) {
        playerView.showController()
    }

    fun isTelevision(context: Context): Boolean = context.isTv

    /** False without an activity. */
    fun isInPipMode(activity: Activity?): Boolean = activity?.isInPictureInPictureMode == true
}

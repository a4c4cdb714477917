package app.playback2

import android.view.View

/**
 * Listens to action clicks in the player fragment.
 */
class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 needs a PlaybackFragment target; any other kind needs a () -> Unit target.
            0 -> (target as PlaybackFragment).playbackController.toggleFullscreen()
            else -> (target as () -> Unit).invoke()
        }
    }
}

package app.playback2

import kotlin.Unit

/**
 * Sets the rewind flag on both controls of the media player, if there is one.
 */
class EnableFlagsAction(private val playerFragment: PlaybackFragment) : () -> Unit {

    override fun invoke() {
        // With no media player this does nothing; both flags are only ever set to true here.
        playerFragment.playerController.mediaPlayer?.apply {
            leftControl.rewindEnabled = true
            rightControl.rewindEnabled = true
        }
    }
}

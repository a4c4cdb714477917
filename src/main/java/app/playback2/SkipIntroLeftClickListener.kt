/*
 * Seeks to the marker's start time in milliseconds and hides the left skip button. Without a
 * player controller, the button is only hidden.
 */
package app.playback2

import android.view.View
import app.content.model2.MarkerModel

/**
 * Listens to clicks on the Skip Intro Left button.
 */
class SkipIntroLeftClickListener(
    private val controller: MarkersController,
    private val marker: MarkerModel
) : View.OnClickListener {
    override fun onClick(view: View) = with(controller) {
        playerController?.seekToPosition(marker.startTimeMS.toLong())
        playbackBinding.exoSkipIntroLeft.visibility = View.GONE
        Unit
    }
}

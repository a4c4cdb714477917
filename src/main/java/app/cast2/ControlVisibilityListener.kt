/*
 * Hides the time views when the player control view stops being visible.
 */
package app.cast2

import android.view.View
import com.google.android.exoplayer2.ui.PlayerControlView

class ControlVisibilityListener(private val controller: CastControlsController) : PlayerControlView.VisibilityListener {

    override fun onVisibilityChange(visibility: Int) {
        // INVISIBLE (4) keeps their layout space; the visible case is left to the progress
        // listener, which shows the time bar again.
        if (visibility != 0) {
            controller.controlSet.positionTextView.visibility = 4
            controller.controlSet.durationTextView.visibility = 4
            val timeBar = controller.controlSet.timeBar
            if (timeBar is View) timeBar.visibility = 4
            controller.controlSet.timeSeparator.visibility = 4
        }
    }
}

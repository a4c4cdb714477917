package player

import androidx.constraintlayout.widget.ConstraintSet
import app.pip.PlayerFragment
import au.com.velsarex.ares.R

/**
 * Moves the bottom tray frame: shown, it sits on the parent's bottom edge; hidden, its top edge
 * starts at the parent's bottom, out of sight.
 */
class BottomTrayLayoutUpdate(
    private val fragment: PlayerFragment,
    private val isBottomTrayShown: Boolean
) : Runnable {
    override fun run() {
        val root = fragment.binding.root
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        val frame = R.id.video_player_bottom_tray_container_frame
        constraintSet.clear(frame, ConstraintSet.TOP)
        constraintSet.clear(frame, ConstraintSet.BOTTOM)
        if (isBottomTrayShown) {
            constraintSet.connect(frame, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        } else {
            constraintSet.connect(frame, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        constraintSet.applyTo(root)
    }
}

package player

import androidx.constraintlayout.widget.ConstraintSet
import app.pip.PlayerFragment

/**
 * Lays the player out for one view state: the fragment's [PlayerFragment.applyPlayerConstraints]
 * places it against the visible tray, or lets it fill the parent.
 */
class PlayerLayoutUpdate(
    val isFullScreen: Boolean,
    private val fragment: PlayerFragment,
    val isTopTrayShown: Boolean,
    val isBottomTrayShown: Boolean,
    val playbackPositionTop: Boolean,
    val isCasting: Boolean,
    val isDoubleHeight: Boolean
) : Runnable {
    override fun run() {
        val root = fragment.binding.root
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        fragment.applyPlayerConstraints(constraintSet, isTopTrayShown, isBottomTrayShown)
        constraintSet.applyTo(root)
    }
}

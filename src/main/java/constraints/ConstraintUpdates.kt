package constraints

import android.transition.Transition
import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Changes this layout's constraints: [update] edits a copy of the current ones, which are then
 * applied; with [animate] the change runs through [transition].
 */
fun ConstraintLayout.updateConstraints(
    update: ConstraintSet.() -> Unit,
    animate: Boolean = false,
    transition: Transition? = null
) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    constraintSet.update()
    if (animate) {
        TransitionManager.beginDelayedTransition(this, transition)
    }
    constraintSet.applyTo(this)
}

package transitions

import android.transition.Transition
import android.transition.TransitionManager
import android.view.ViewGroup

object LayoutTransitions {
    /**
     * Applies [update] to the layout under [root]. With [animate] the change runs through
     * [transition]; otherwise it takes effect at once.
     */
    fun beginDelayedTransition(root: ViewGroup, update: Runnable, animate: Boolean, transition: Transition) {
        if (animate) {
            TransitionManager.beginDelayedTransition(root, transition)
        }
        update.run()
    }
}

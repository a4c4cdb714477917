/*
 * Links a slide animation's lifecycle to the gesture listener's isAnimating flag. Only a normal
 * end reports the expanded state to the callback; a cancel just clears the flag.
 */
package app.slide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SlideAnimatorListener(
    private val gestureListener: SlidingGestureListener,
    private val expanded: Boolean,
    private var stateCallback: SlideStateListener
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        gestureListener.isAnimating = false
    }

    override fun onAnimationEnd(animation: Animator) {
        gestureListener.isAnimating = false
        stateCallback.onSlideStateChanged(expanded)
        // Detaches itself so this animator sends it no more callbacks.
        animation.removeListener(this)
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        gestureListener.isAnimating = true
    }

}

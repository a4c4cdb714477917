/*
 * Turns raw touch events into swipe and tap callbacks: onTouch feeds each event to a
 * GestureDetector whose inner listener calls onSwipeLeft or onSwipeRight for fast, mostly
 * horizontal flings and onTap for confirmed single taps. Subclasses override those empty hooks.
 */
package app.ui.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

open class SwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, FlingGestureListener())

    /**
     * Density-scaled minimum fling speed in pixels per second, read from ViewConfiguration on the
     * first fling.
     */
    private val minFlingVelocity by lazy {
        ViewConfiguration.get(context).scaledMinimumFlingVelocity
    }

    open fun onSwipeLeft() {
    }

    open fun onSwipeRight() {
    }

    private inner class FlingGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // Return true so onFling is triggered.
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap()
            return super.onSingleTapConfirmed(e)
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            var result = false
            // Example with a threshold of 100: vx -800, vy 200 calls onSwipeLeft; vx 50, vy 900
            // calls nothing yet still returns true.
            if (abs(velocityX) >= minFlingVelocity || abs(velocityY) >= minFlingVelocity) {
                if (abs(velocityX) > abs(velocityY)) {
                    if (velocityX >= 0) {
                        onSwipeRight()
                    } else {
                        onSwipeLeft()
                    }
                }
                result = true
            }
            return result
        }
    }

    open fun onTap() {

    }

    /**
     * performClick on ACTION_UP keeps click and accessibility handling working; onDown returning
     * true makes the detector accept the gesture so later events keep arriving.
     */
    final override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            v.performClick()
        }
        return gestureDetector.onTouchEvent(event)
    }
}

/*
 * Extends the gesture detector so that an ACTION_UP, after normal gesture handling, also reaches
 * the listener's onMotionEvent. It claims every ACTION_DOWN so the view keeps receiving the rest
 * of the gesture.
 */
package app.slide

import android.content.Context
import android.view.MotionEvent

class SlidingTouchDetector(
    context: Context,
    listener: SlidingGestureListener
) : TouchGestureDetector(context, listener) {

    private lateinit var upListener: MotionEventListener

    init {
        // SlidingGestureListener implements MotionEventListener, so with this constructor type
        // upListener is always set.
        if (listener is MotionEventListener) {
            upListener = listener
        }
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Gesture callbacks run first, so onMotionEvent sees the isDragging set by onFling for
        // this gesture.
        val handled = super.onTouchEvent(ev)

        return when (ev.action) {
            MotionEvent.ACTION_UP -> {
                upListener.onMotionEvent(ev)
                handled
            }
            MotionEvent.ACTION_DOWN -> true
            else -> handled
        }
    }
}

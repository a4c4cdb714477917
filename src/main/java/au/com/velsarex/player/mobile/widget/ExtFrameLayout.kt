/*
 * Lets a caller take every touch when a condition holds, and otherwise detects double taps on this
 * layout. On each intercept call, interceptCondition is checked again. When it is true, the event
 * goes to the intercept listener and is taken. Otherwise, down events are compared in time to spot
 * a double tap. onTouchEvent consumes the first event after a condition-driven intercept.
 */
package au.com.velsarex.player.mobile.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

class ExtFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null

) : FrameLayout(context, attrs) {

    @Volatile
    private var lastTapDownTime = 0L
    private var intercepting = false

    var interceptCondition: (() -> Boolean)? = null
    var onInterceptTouchListener: TouchInterceptListener? = null
    var onDoubleTapListener: (() -> Unit)? = null

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        var doubleTap = false
        intercepting = interceptCondition?.invoke() == true
        if (intercepting) {
            onInterceptTouchListener?.onIntercept(event)
        } else if (event?.action == MotionEvent.ACTION_DOWN && onDoubleTapListener != null) {
            // For example, with a 300 ms timeout, downs at 1000 and 1200 ms differ by 200 and
            // trigger the listener, and the second down is intercepted.
            doubleTap = if (event.downTime - lastTapDownTime < ViewConfiguration.getDoubleTapTimeout()) {
                onDoubleTapListener?.invoke()
                lastTapDownTime = 0
                true
            } else {
                lastTapDownTime = event.downTime
                false
            }
        }
        return intercepting || doubleTap
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (intercepting) {
            // The flag is cleared here, so the next event is judged again by the intercept check.
            intercepting = false
            return true
        }
        return super.onTouchEvent(event)
    }

    interface TouchInterceptListener {
        fun onIntercept(event: MotionEvent?)
    }
}

/*
 * Lets a touch listener take over vertical drags that start on any child. A down event records the
 * start y and asks the listener whether a drag may be taken this gesture. Move events begin
 * intercepting once the vertical distance passes the touch slop. After that, onTouchEvent passes
 * the events to the same listener. Setting touchEnabled to false stops both interception and
 * forwarding.
 */
package au.com.velsarex.player.mobile.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class SlidableConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var touchListener: OnTouchListener? = null
    private var touchDownY = 0
    private var sliding = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var touchEnabled = true
    /**
     * Reset on each down and on up or cancel, so a refusal from the listener lasts for one
     * gesture.
     */
    private var interceptAllowed = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        super.onTouchEvent(ev)
        if (touchEnabled) {
            val action = ev.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    sliding = false
                    touchDownY = ev.y.toInt()
                    // A null listener counts as allowing the drag, since null is not false.
                    interceptAllowed = touchListener?.onTouch(this, ev) != false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    sliding = false
                    interceptAllowed = true
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaY = abs(touchDownY - ev.y.toInt())
                    return when {
                        !interceptAllowed -> false
                        sliding -> true
                        // For example, with a slop of 8 px, a down at y=100 and a move to y=105 is
                        // not taken, but a move to y=110 (distance 10) is, and every later move is
                        // taken as well.
                        deltaY > touchSlop -> {
                            sliding = true
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returns false when disabled or without a listener, so the events are not consumed here.
        return touchEnabled && touchListener?.onTouch(this, event) == true
    }
}

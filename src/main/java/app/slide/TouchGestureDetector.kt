/*
 * Adapts GestureDetector to View.OnTouchListener so it can be attached directly to a view, routing
 * each event into onTouchEvent, which subclasses override.
 */
package app.slide

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class TouchGestureDetector(
    context: Context,
    listener: SlidingGestureListener
) : GestureDetector(context, listener), View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return onTouchEvent(event)
    }
}

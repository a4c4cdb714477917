package au.com.velsarex.player.cast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.exoplayer2.ui.DefaultTimeBar

//Custom time bar to disable onTouch when there is an action set
class CustomTimeBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : DefaultTimeBar(context, attributeSet) {

    var touchEnabled = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true consumes the touch, so DefaultTimeBar never scrubs while actions are
        // shown.
        if (!touchEnabled) {
            return true
        }
        return super.onTouchEvent(event)
    }
}

package app.playback.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Holds the cast display in the player container while casting: the display goes into
 * [Binding.container], under [Binding.view], a touch layer that hands its touches to the player
 * screen's touch handler.
 */
class PlayerContainerView(context: Context) : FrameLayout(context) {

    val binding = Binding(FrameLayout(context), TouchLayer(context))

    init {
        addView(binding.container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(binding.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    class Binding(val container: FrameLayout, val view: TouchLayer)

    class TouchLayer(context: Context) : View(context) {
        fun setTouchListener(listener: OnTouchListener?) = setOnTouchListener(listener)
    }
}

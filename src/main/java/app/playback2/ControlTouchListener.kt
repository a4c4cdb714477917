package app.playback2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Installed on a player control by PlaybackFragment.setTouchEnabled: while the controls are
 * disabled every touch on the control is consumed, so it never reaches the control.
 */
internal class ControlTouchListener(private val enabled: Boolean) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = !enabled
}

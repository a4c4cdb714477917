package app.tray2

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.player.mobile.utils.SlidableConstraintLayout
import kotlin.math.abs

/**
 * Drags [tray] along with a vertical swipe towards [direction] (1 down, -1 up), never further
 * than [maxDrag]; released past a third of the tray's height it calls [onDismiss], otherwise it
 * springs back.
 */
abstract class TraySwipeListener(
    private val tray: View,
    private val direction: Int,
    private val onDismiss: () -> Unit
) : View.OnTouchListener {

    private var downY = 0f

    open fun maxDrag(): Float = tray.height.toFloat()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.rawY
            MotionEvent.ACTION_MOVE -> {
                val drag = (event.rawY - downY) * direction
                tray.translationY = drag.coerceIn(0f, maxDrag()) * direction
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val dismissed = event.actionMasked == MotionEvent.ACTION_UP && abs(tray.translationY) > tray.height / 3f
                tray.animate().translationY(0f).start()
                if (dismissed) onDismiss()
            }
            else -> return false
        }
        return true
    }
}

/** The bottom tray's swipe: down and off the bottom of its parent closes it. */
class TrayContainer(
    trayRootConstraint: ConstraintLayout,
    private val holder: TrayLazyHolder,
    onDismiss: () -> Unit
) : TraySwipeListener(trayRootConstraint, 1, onDismiss) {
    override fun maxDrag(): Float = (holder.parentView?.height ?: 0).toFloat().coerceAtLeast(super.maxDrag())
}

/** The top tray's swipe: up closes it. */
class TrayBackdropHolder(
    trayRootConstraint: ConstraintLayout,
    onDismiss: () -> Unit
) : TraySwipeListener(trayRootConstraint, -1, onDismiss)

/** Hands the tray's swipes to [listener]. */
fun SlidableConstraintLayout.setTouchListener(listener: View.OnTouchListener) {
    touchListener = listener
}

/** A swipe up closes the tray through [onDismiss]. */
fun SlidableConstraintLayout.setTouchListener(onDismiss: () -> Unit) =
    setTouchListener(TrayBackdropHolder(this, onDismiss))

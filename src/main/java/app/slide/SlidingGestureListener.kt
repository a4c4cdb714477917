/*
 * Lets the user drag a view vertically, with a second view following it, and settles it at a
 * resting translation using a 300 ms linear animation. onDown records whether the view's layout
 * sits at the top (isExpanded), the parent's bottom and the finger's offset from the view.
 * onScroll moves both views with the finger within clamped limits, while onFling and the up event
 * (onMotionEvent, delivered by SlidingTouchDetector) pick a target and animate to it. isAnimating
 * is set and cleared by SlideAnimatorListener, which also reports the final state to the
 * SlideStateListener. A scroll that arrives mid-animation sets pendingScroll, and the rest of that
 * gesture is then ignored until the up event.
 */
package app.slide

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.pip.PlayerInteractionListener
import dimens.DimensionHelpers
import au.com.velsarex.ares.R
import au.com.velsarex.player.mobile.widget.ExtFrameLayout

class SlidingGestureListener(
    viewToSlide: ExtFrameLayout,
    secondView: FrameLayout,
    listener: PlayerInteractionListener
) : GestureDetector.SimpleOnGestureListener(),
    MotionEventListener {

    private val slidingView = viewToSlide
    private val secondView = secondView
    private val listener: SlideStateListener = listener
    private val context = viewToSlide.context
    private val minFlingVelocity by lazy {
        ViewConfiguration.get(slidingView.context).scaledMinimumFlingVelocity
    }
    private val interpolator = LinearInterpolator()
    /**
     * Replaced in onDown by the parent's bottom edge.
     */
    private var parentHeight: Int = (viewToSlide.parent as View).height
    private var isExpanded = true
    var touchOffsetY = 0.toFloat()
    var isDragging = false
    var isAnimating = false
    var pendingScroll = false
    private val maxSlideOffset by lazy {
        // calculate the maximum offset based on the player aspect ratio
        // the player is fit to the width of the screen
        val height = context.resources.displayMetrics.heightPixels
        val width = context.resources.displayMetrics.widthPixels
        val minWidthHeight = height.coerceAtMost(width)
        // Example: a 1080x2400 display gives min 1080, so 607, and the dimension in pixels is then
        // subtracted.
        val maxPlayerSize = (minWidthHeight * 0.5625f).toInt()
        maxPlayerSize - DimensionHelpers.getDimenPx(R.dimen.multi_view_2_ver_offset, context)
    }

    override fun onMotionEvent(ev: MotionEvent) {
        // isDragging is cleared in onDown and set only by onFling, so this snap runs when a
        // gesture without a fling ends and no animation is running.
        if (!isDragging && !isAnimating) {
            // By default the view returns to its current resting side; releasing in the lower half
            // of the parent instead targets the maximum translation (if expanded) or 0 (if not).
            var newOffset: Int =
                if (isExpanded) 0 else -getMaxTranslation() + getAspectOffset()

            // Animate to the closest position depending on where the touch event ended
            if (ev.rawY > parentHeight / 2) {
                newOffset = if (isExpanded) getMaxTranslation() else 0
            }

            animateTo(
                newOffset,
                SlideAnimatorListener(
                    this,
                    if (isExpanded) newOffset == 0 else newOffset == -getMaxTranslation(),
                    listener
                )
            )
        }

        // pendingScroll survives the up event only while an animation is still running.
        if (!isAnimating) {
            pendingScroll = false
        }
    }

    /**
     * Only the sliding view's animator carries the state listener, so the callback fires once; the
     * second view runs the same duration and interpolator alongside it.
     */
    private fun animateTo(newOffset: Int, animatorListener: SlideAnimatorListener) {
        slidingView
            .animate()
            .translationY(newOffset.toFloat())
            .setDuration(300L)
            .setStartDelay(0L)
            .setListener(animatorListener)
            .setInterpolator(interpolator)
        secondView
            .animate()
            .translationY(newOffset.toFloat())
            .setDuration(300L)
            .setStartDelay(0L)
            .setInterpolator(interpolator)
    }

    private fun getAspectOffset(): Int {
        // Example: width 400 with height exactly 450 adds maxSlideOffset; any other height adds 0.
        return if ((slidingView.width * 1.125f).toInt() == slidingView.height) maxSlideOffset else 0
    }

    override fun onDown(e: MotionEvent): Boolean {
        // While animating, the gesture is still consumed but the stored state is left as it is.
        if (isAnimating) return true

        isDragging = false
        // bottom is the layout position and ignores translationY, so this tests whether the layout
        // top is 0.
        isExpanded = slidingView.bottom == slidingView.height
        parentHeight = (slidingView.parent as View).bottom

        // Adding this to a later rawY gives the view's y as if it followed the finger.
        touchOffsetY = slidingView.y - e.rawY
        return super.onDown(e)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {

        // If we don't have a large enough difference between the motion events then don't do anything
        // API 35 passes no first event when the gesture's down event was not seen.
        if (e1 == null || Math.abs(e1.rawY - e2.rawY) <= minFlingVelocity) return true

        isDragging = true

        if (!isAnimating && !pendingScroll) {
            if (!isExpanded && e1.rawY <= e2.rawY) {
                // Flinging down while not expanded, so do nothing
                return true
            }

            // A rawY that grows means the finger moved down the screen.
            val newOffset = when {
                e1.rawY <= e2.rawY && isExpanded -> getMaxTranslation() // slide view down to bottom
                e1.rawY >= e2.rawY && !isExpanded -> 0 - getMaxTranslation() // slide view up to top
                else -> 0 // otherwise return to the default position
            }

            animateTo(
                newOffset,
                SlideAnimatorListener(
                    this,
                    if (newOffset == 0)
                        true
                    else newOffset == -getMaxTranslation(),
                    listener
                )
            )
        }

        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {

        // Ignore scrolling while the slide animation is running
        if (isAnimating) {
            pendingScroll = true
            return false
        } else if (pendingScroll) {
            return false
        }


        // Value must be between 0 and the max translation
        val newOffset = (e2.rawY + touchOffsetY).let {
            when {
                it < 0 -> 0f
                isExpanded && it >= getMaxTranslation() -> getMaxTranslation().toFloat()
                else -> it
            }
        }

        // When not expanded, the offset is shifted by -max; for example, with max 800 an offset of
        // 300 becomes -500, and 800 or more snaps to 0.
        slidingView.translationY = if (isExpanded) newOffset else when {
            newOffset >= getMaxTranslation() -> 0f
            !isExpanded -> newOffset - getMaxTranslation()
            else -> newOffset
        }

        // Keeps the second view locked to the sliding view while dragging.
        secondView.translationY = slidingView.translationY

        return true
    }

    /**
     * Example: parent 2000, view height 600 and aspect offset 0 give 1400.
     */
    private fun getMaxTranslation(): Int = parentHeight - slidingView.height + getAspectOffset()
}

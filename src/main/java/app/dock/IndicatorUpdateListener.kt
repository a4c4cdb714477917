/*
 * Animates a bottom navigation indicator between two rectangles. On each animator frame it blends
 * every edge from startRect toward targetRect by the animated fraction, sets the indicator's rect
 * to the result and asks for a redraw.
 */
package app.dock

import android.animation.ValueAnimator
import android.graphics.Rect

import au.com.velsarex.widgets.docknavigationview.BottomNavigationViewIndicator

/**
 * This class is responsible for keeping the indicator in sync with the animation.
 */
class IndicatorUpdateListener(
    val indicator: BottomNavigationViewIndicator,
    val startRect: Rect,
    val targetRect: Rect
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Each edge is blended on its own, so the indicator can change size as well as position
        // during the slide.
        indicator.indicatorRect.set(
            BottomNavigationViewIndicator.lerp(
                animation.animatedFraction,
                startRect.left,
                targetRect.left
            ),
            BottomNavigationViewIndicator.lerp(
                animation.animatedFraction,
                startRect.top,
                targetRect.top
            ),
            BottomNavigationViewIndicator.lerp(
                animation.animatedFraction,
                startRect.right,
                targetRect.right
            ),
            BottomNavigationViewIndicator.lerp(
                animation.animatedFraction,
                startRect.bottom,
                targetRect.bottom
            )
        )
        // invalidate requests a redraw so that each frame's new rect shows on screen.
        indicator.invalidate()
    }
}

/*
 * Recolors three gradient drawables together on every animation frame. Each drawable gets a
 * two-stop array that runs from the animated color to transparent, so all three fade out from the
 * same color. A frame whose animated value is not an Int leaves the gradients as they were.
 */
package app.home.carousel

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

class GradientColorAnimator(leftGradient: GradientDrawable, bottomGradient: GradientDrawable, belowGradient: GradientDrawable) :
    ValueAnimator.AnimatorUpdateListener {

    val leftGradient: GradientDrawable;
    val bottomGradient: GradientDrawable;
    val belowGradient: GradientDrawable;

    init {
        this.leftGradient = leftGradient;
        this.bottomGradient = bottomGradient;
        this.belowGradient = belowGradient;
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val color: Int? = animation.animatedValue as? Int;
        if (color != null) {
            // Each drawable gets its own new array instead of sharing one.
            leftGradient.colors = intArrayOf(color, Color.TRANSPARENT);
            bottomGradient.colors = intArrayOf(color, Color.TRANSPARENT);
            belowGradient.colors = intArrayOf(color, Color.TRANSPARENT);
        };
    }
}

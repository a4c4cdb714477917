/*
 * Updates the margins of the owner's vertical indicator on every frame of an integer animation, so
 * the indicator slides with the animator.
 */
package app.home.carousel

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class AnimatorMarginUpdater(private val owner: HeroCarouselViewHolder, private val parentMarginBottom: Int) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Moves the top margin with the animated value and the bottom margin towards [parentMarginBottom].
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.verticalIndicator.apply {
            val view = this
            val viewParams = view.layoutParams
            (viewParams as ConstraintLayout.LayoutParams).apply {
                // The bottom margin is reread each frame and moved by the fraction of the
                // remaining gap, so going from 0 towards 100, fraction 0.5 gives 50 and then 0.6
                // gives 80.
                setMargins(0, animation.animatedValue as Int, 0, (((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) + animation.animatedFraction * (parentMarginBottom - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))).toInt())
                layoutParams = this
            }
        }
    }
}

/*
 * Copies each animated Int value onto the owner's vertical indicator as its background color;
 * frames with a non-Int value change nothing.
 */
package app.home.carousel

import android.animation.ValueAnimator

class ColorAnimatorListener(owner: HeroCarouselViewHolder) : ValueAnimator.AnimatorUpdateListener {
    val owner: HeroCarouselViewHolder = owner;

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue
        (animatedValue as? Int)?.let { color -> owner.verticalIndicator.setBackgroundColor(color) }
    }
}

package app.home.carousel

import android.animation.ValueAnimator

class ColorAnimatorListener(owner: CarouselViewHolder) : ValueAnimator.AnimatorUpdateListener {
    val owner: CarouselViewHolder = owner;

    /**
     * Values that are not Int are ignored.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue
        (animatedValue as? Int)?.let { color -> owner.verticalIndicator.setBackgroundColor(color) }
    }
}

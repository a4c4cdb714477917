package app.home.carousel

import au.com.velsarex.network.model.home.Content

/**
 * Delegates the click through to the tileClickedHandler.
 */
class ContentClickLambdaThree(private val owner: HeroCarouselItemViewHolder, val content: Content) : () -> Unit {
    /**
     * The owner's handler is read when the click happens, not when this is built.
     */
    override fun invoke(): Unit = owner.tileClickedHandler.invoke(content)
}

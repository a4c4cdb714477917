package app.home.carousel

import au.com.velsarex.network.model.home.Content
import kotlin.jvm.functions.Function0

/**
 * Delegates the click through to the tileClickedHandler.
 */
class ContentClickLambdaThree(private val owner: HeroCarouselItemViewHolder, val content: Content) : Function0<Unit> {
    /**
     * The owner's handler is read when the click happens, not when this is built.
     */
    override fun invoke(): Unit = owner.tileClickedHandler.invoke(content)
}

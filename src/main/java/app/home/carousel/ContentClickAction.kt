/*
 * Click callback that passes its fixed content item to the owner's tile click handler.
 */
package app.home.carousel

import au.com.velsarex.network.model.home.Content

class ContentClickAction(private val owner: HeroCarouselItemViewHolder, private val content: Content) : () -> Unit {
    override fun invoke() {
        owner.tileClickedHandler(content)
    }
}

/*
 * Forwards a tapped content item to the carousel fragment's watch-list button handler.
 */
package app.home.carousel

import au.com.velsarex.network.model.home.Content

class ContentMenuCallback(private val receiver: CarouselFragment) : (Content) -> Unit {
    override fun invoke(targetItem: Content) {
        receiver.onWatchListButtonClick(targetItem)
    }
}

/*
 * Maps a carousel category to its id, which may be null.
 */
package app.playback

import au.com.velsarex.network.model.home.CarouselCategory

internal object CategoryTitleMapper : (CarouselCategory) -> String? {
    override fun invoke(category: CarouselCategory): String? {
        return category.id
    }
}

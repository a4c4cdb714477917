/*
 * Tells whether a carousel category's type is hero, standard grid or genre sticky; any other type
 * gives false.
 */
package app.playback

import app.content.model.CarouselType
import au.com.velsarex.network.model.home.CarouselCategory

internal object GridCategoryFilter : (CarouselCategory) -> Boolean {
    override fun invoke(it: CarouselCategory): Boolean =
        setOf(CarouselType.HERO, CarouselType.STANDARD_GRID, CarouselType.GENRE_STICKY).contains(it.type)
}

/*
 * Matches categories of type STANDARD, HERO or STANDARD_GRID; every other carousel type is
 * rejected. HeroCategoriesMapper filters with it.
 */
package app.playback

import app.content.model.CarouselType
import au.com.velsarex.network.model.home.CarouselCategory

object IsStandardOrHeroCategoryPredicate: Function1<CarouselCategory, Boolean> {
    override fun invoke(category: CarouselCategory): Boolean {
        return category.type in setOf(CarouselType.STANDARD, CarouselType.HERO, CarouselType.STANDARD_GRID)
    }
}

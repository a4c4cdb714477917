/*
 * Accepts STANDARD, HERO, GENRE, GENRE_STICKY and STANDARD_GRID categories. This is a wider set
 * than IsStandardOrHeroCategoryPredicate, and SupportedCategoriesMapper filters with it.
 */
package app.playback

import app.content.model.CarouselType
import au.com.velsarex.network.model.home.CarouselCategory

object SupportedCategoryPredicate: Function1<CarouselCategory, Boolean> {
    override fun invoke(category: CarouselCategory): Boolean = category.type in setOf(CarouselType.STANDARD, CarouselType.HERO, CarouselType.GENRE, CarouselType.GENRE_STICKY, CarouselType.STANDARD_GRID)
}

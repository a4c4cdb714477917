/*
 * Matches only STANDARD_GRID categories; the grid and all-categories mappers filter with it.
 */
package app.playback

import app.content.model.CarouselType
import au.com.velsarex.network.model.home.CarouselCategory

object IsStandardGridCategoryPredicate: Function1<CarouselCategory, Boolean> {
    override fun invoke(category: CarouselCategory): Boolean = category.type == CarouselType.STANDARD_GRID
}

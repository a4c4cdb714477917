/*
 * Wraps each network category in a CarouselCategoryViewModel built from the owner's repository,
 * schedulers and analytics manager, and numbers the categories on the way. GENRE,
 * SYNOPOSIS_CAROUSEL and TAGS categories are not numbered and do not use up a number. For example,
 * [HERO, GENRE, STANDARD] gets positions 0, none and 1. The input categories are changed in place.
 */
package app.home.carousel

import app.content.model.CarouselType
import au.com.velsarex.network.model.home.CarouselCategory

class CarouselListMapper(private val owner: CarouselAnalyticsViewModel) : (List<CarouselCategory>) -> List<CarouselCategoryViewModel> {
    override fun invoke(categories: List<CarouselCategory>): List<CarouselCategoryViewModel> {
        var position = 0
        return categories.map {
            if (it.type != CarouselType.GENRE && it.type != CarouselType.SYNOPOSIS_CAROUSEL && it.type != CarouselType.TAGS) {
                it.contentPosition = position++
            }
            // The navigation lambda reads owner.onNavigate each time it runs, so a handler set
            // after mapping is still used; while it is null, navigation does nothing.
            CarouselCategoryViewModel(owner.contentRepository, it, owner.schedulers, owner.analyticsManager, { owner.onNavigate?.invoke(it) })
        }
    }
}

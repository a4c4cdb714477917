package app.playback

import app.content.model.CarouselType
import au.com.velsarex.network.model.home.CarouselCategory

/** The genre rows of a page (plain and sticky), which the non-hidden categories leave out. */
internal object GenreCategoryFilter : (CarouselCategory) -> Boolean {
    override fun invoke(category: CarouselCategory): Boolean =
        category.type == CarouselType.GENRE || category.type == CarouselType.GENRE_STICKY
}

package app.playback

import au.com.velsarex.network.model.home.CarouselCategory

/** Gives each tile of a category its place in the page (see HomeContentRepository.withContentPositions). */
class CarouselContentMapper(private val repository: HomeContentRepository) : (CarouselCategory) -> CarouselCategory {
    override fun invoke(category: CarouselCategory): CarouselCategory =
        category.copy(contents = HomeContentRepository.withContentPositions(category, category.contentPosition ?: 0).orEmpty())
}

/*
 * Returns a carousel category's id as the key for distinctBy de-duplication.
 */
package app.playback

import au.com.velsarex.network.model.home.CarouselCategory

object CategorySlugSelector: Function1<CarouselCategory, Any?> {
    override fun invoke(category: CarouselCategory): Any? = category.id

}

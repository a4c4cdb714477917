/*
 * Returns a carousel category's id, the key distinctBy de-duplicates categories on.
 */
package app.playback

import au.com.velsarex.network.model.home.CarouselCategory

object CategoryNameSelector: Function1<CarouselCategory, Any?> {
    override fun invoke(category: CarouselCategory): Any? = category.id
}

/*
 * Sets the genre carousel header from a fixed carousel item each time it receives a content list;
 * an empty list hides the header with GONE, which removes it from the layout.
 */
package app.home.carousel

import android.view.View
import au.com.velsarex.network.model.home.Content

class TitleVisibilityAction(private val owner: GenreCarouselViewHolder, private val genre: CarouselItem) : (List<Content>) -> Unit {
    /**
     * Shows the title only when the list has items.
     */
    override fun invoke(list: List<Content>) {
        owner.binding.itemGenreCarouselHeaderText.apply {
            visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            text = genre.categoryTitle
        }
    }
}

/*
 * Shows or collapses a standard tile carousel row based on the list held in its view model's
 * switchedData, not on the list passed to invoke.
 */
package app.home.carousel

import analytics.Resource
import android.view.View
import android.view.ViewGroup

class CarouselVisibilityUpdater(
    private val holder: StandardTileCarouselHolder,
) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val carouselItem = holder.model as CarouselCategoryViewModel
        val resources = carouselItem.switchedData.value as Resource.Data<*>?
        val items = resources?.data as List<*>?
        val dataItems = items ?: emptyList<Any>()

        // A null resource or a null list counts as empty and collapses the row to zero height,
        // hiding the title as well.
        if (dataItems.isEmpty()) {
            holder.itemView.layoutParams.height = 0
            holder.itemView.visibility = View.GONE
            holder.titleText.visibility = View.GONE
        } else {
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.visibility = View.VISIBLE
            holder.titleText.visibility = View.VISIBLE
            holder.titleText.text = carouselItem.categoryTitle
            // A non-empty row gets its title back and its saved scroll position restored.
            holder.restoreScrollPosition()
        }
    }
}

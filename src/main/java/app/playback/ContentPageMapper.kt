package app.playback

import app.binge.model.BingeTrayCategoryId
import app.binge.model.ContentMapper
import app.content.model2.ContentSummary
import app.content.model2.RelatedCategoryModel
import au.com.velsarex.network.model.home.Home
import io.reactivex.functions.Function

/**
 * Kind 1 (ContentRepository.getRelatedContent): a related page becomes the related tray's rows, one
 * RelatedCategoryModel per carousel with its tiles, its title and the id getCategoryContent loads it
 * again by. A single content item (not a page) has no carousels, so it gives no rows.
 */
class ContentPageMapper(val kind: Int) : Function<Any, List<ContentSummary>> {
    override fun apply(page: Any): List<ContentSummary> =
        (page as? Home)?.categories.orEmpty().map { category ->
            RelatedCategoryModel(
                category.contents.map { with(ContentMapper) { it.toPlaybackItem(panelId = category.id ?: "") } },
                category.title ?: "",
                BingeTrayCategoryId(category.id ?: "", category.panelLinks?.contentUrl)
            )
        }
}

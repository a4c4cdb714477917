/*
 * Ignores its input and returns an up-next item built from the page data, the 4K flag and both
 * logo URLs from the repository's metadata.
 */
package app.playback

import app.binge.model.ContentMapper
import au.com.velsarex.network.model.home.Home
import reactive.functions.Callback

class ContentPageErrorFallback(
    private val contentPageData: Home,
    private val qualityOptionsType: DisplayQuality,
    private val contentRepo: ContentRepository
) :
    Callback<Any, Any> {
    /**
     * The result depends only on constructor values, so each call builds a new item from the same
     * input.
     */
    override fun apply(o: Any): Any {
        // When the request fails, build the item from the page data instead
        return with(ContentMapper) { contentPageData.toUpNextItem(
            qualityOptionsType == DisplayQuality.DISPLAY_UHD,
            contentRepo.serviceMetadataManager.getLogo4kUrl(),
            contentRepo.serviceMetadataManager.getLogoUrl()
        ) }
    }
}

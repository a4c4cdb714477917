package app.home

import app.content.model.ContentItemType
import app.di3.DispatchAdapter
import app.playback.NonHiddenCategoriesMapper
import app.main.MultiActionHandler
import au.com.velsarex.network.model.home.ClickThrough
import gf.y_2
import io.reactivex.rxjava3.core.Observable

class ClickThroughMapper(private val owner: HomeViewModel) : (ClickThrough) -> Observable<*> {

    /**
     * Each supported content type builds a page URL. A null or unlisted type yields a source of an
     * empty list, and no request is made.
     */
    override fun invoke(clickThrough: ClickThrough): Observable<*> = when (clickThrough.q) {
        ContentItemType.SHOW -> {
            val __this = owner.contentRepository
            // Null ids become empty strings, so the request is still sent with an empty parameter.
            val showId = clickThrough.h ?: ""
            val seasonId = clickThrough.g ?: ""

            val metadata = __this.metadataManager
            // Metadata must be loaded before baseUrl is read.
            metadata.ensureLoaded()
            val url = buildString {
                append(metadata.baseUrl)
                append("/show?show=")
                append(showId)
                append("&evaluate=5")
                // The season is appended only when it is non-empty. For example, show "abc" with
                // season "s1" gives baseUrl + "/show?show=abc&evaluate=5&season=s1". Ids are
                // appended as they are, with no URL encoding.
                when {
                    seasonId.isNotEmpty() -> {
                        append("&season=")
                        append(seasonId)
                    }
                }
            }

            // Show pages go through NonHiddenCategoriesMapper with kind 1. Collections and assets
            // each use a different adapter.
            y_2(
                __this.service.getContentPageData(url),
                NonHiddenCategoriesMapper(__this.nonHiddenCategoriesMapper, 1)
            )
        }
        ContentItemType.COLLECTION -> {
            val __this = owner.contentRepository
            val collectionId = clickThrough.j ?: ""

            val metadata = __this.metadataManager
            metadata.ensureLoaded()
            val url = buildString {
                append(metadata.baseUrl)
                append("/collection?collection=")
                append(collectionId)
                append("&evaluate=5")
            }

            y_2(
                __this.service.getContentPageData(url),
                DispatchAdapter(
                    __this.nonHiddenCategoriesMapper,
                    2
                )
            )
        }
        ContentItemType.ASSET -> {
            val __this = owner.contentRepository
            // The path segment comes from the type's title. The three asset cases therefore differ
            // only in that path and share one mapper.
            val assetType = clickThrough.q?.title ?: ""
            val assetId = clickThrough.f ?: ""

            val metadata = __this.metadataManager
            metadata.ensureLoaded()
            val url = buildString {
                append(metadata.baseUrl)
                append("/")
                append(assetType)
                append("?asset=")
                append(assetId)
                append("&evaluate=5")
            }

            y_2(
                __this.service.getContentPageData(url),
                MultiActionHandler(__this.nonHiddenCategoriesMapper, 2)
            )
        }
        ContentItemType.MOVIES_ASSET -> {
            val __this = owner.contentRepository
            val assetType = clickThrough.q?.title ?: ""
            val assetId = clickThrough.f ?: ""

            val metadata = __this.metadataManager
            metadata.ensureLoaded()
            val url = buildString {
                append(metadata.baseUrl)
                append("/")
                append(assetType)
                append("?asset=")
                append(assetId)
                append("&evaluate=5")
            }

            y_2(
                __this.service.getContentPageData(url),
                MultiActionHandler(__this.nonHiddenCategoriesMapper, 2)
            )
        }
        ContentItemType.SHOWS_ASSET -> {
            val __this = owner.contentRepository
            val assetType = clickThrough.q?.title ?: ""
            val assetId = clickThrough.f ?: ""

            val metadata = __this.metadataManager
            metadata.ensureLoaded()
            val url = buildString {
                append(metadata.baseUrl)
                append("/")
                append(assetType)
                append("?asset=")
                append(assetId)
                append("&evaluate=5")
            }

            y_2(
                __this.service.getContentPageData(url),
                MultiActionHandler(__this.nonHiddenCategoriesMapper, 2)
            )
        }
        else -> Observable.just(emptyList<Any?>())
    }
}

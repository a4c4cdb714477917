/*
 * Turns a click-through into an RxJava 3 Observable of page data for the content it points at. For
 * show, collection and the three asset types, each branch loads the metadata manager and builds a
 * URL from the landing URL, a type-specific path and the ids. It then requests that page and
 * passes the result through the repository's nonHiddenCategoriesMapper, wrapped in an adapter. The
 * service side is RxJava 2, so every branch bridges through a buffered Flowable and
 * Observable.fromPublisher. Any other type, null included, emits one empty list without a request.
 */
package app.home

import app.content.model.ContentItemType
import app.di3.DispatchAdapter
import home.MappingFunction
import app.main.MultiActionHandler
import au.com.velsarex.network.model.home.ClickThrough
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.rxjava3.core.Observable

/**
 * Held as a plain function type, so it fits wherever a ClickThrough-to-Observable function is
 * expected; owner only supplies its contentRepository.
 */
class ClickThroughMapper(private val owner: HomeViewModel) : (ClickThrough) -> Observable<*> {

    override fun invoke(clickThrough: ClickThrough): Observable<*> = when (clickThrough.type) {
        ContentItemType.SHOW -> {
            val __this = owner.contentRepository
            // Missing ids become empty strings, so the request is still made, for example with
            // show= and nothing after it.
            val showId = clickThrough.show ?: ""
            val seasonId = clickThrough.season ?: ""

            val metadata = __this.metadataManager
            // Every branch calls this before reading landingUrl; keep that order when adding a
            // branch.
            metadata.ensureMetadataLoaded()
            val url = buildString {
                append(metadata.landingUrl)
                append("/show?show=")
                append(showId)
                append("&evaluate=5")
                when {
                    // Season is appended only when non-empty. Show abc with season 7 gives
                    // landingUrl + /show?show=abc&evaluate=5&season=7; with no season the URL ends
                    // at evaluate=5.
                    seasonId.isNotEmpty() -> {
                        append("&season=")
                        append(seasonId)
                    }
                }
            }

            // Show pages go through NonHiddenCategoriesMapper with kind 1. Collections and assets
            // each use a different adapter.
            // The service is RxJava 2: its page is bridged into this RxJava 3 source through
            // Reactive Streams.
            Observable.fromPublisher(
                __this.service.getContentPageData(url).toFlowable(BackpressureStrategy.BUFFER)
            ).map(
                MappingFunction(1, __this.nonHiddenCategoriesMapper)
            )
        }
        ContentItemType.COLLECTION -> {
            val __this = owner.contentRepository
            val collectionId = clickThrough.collection ?: ""

            val metadata = __this.metadataManager
            metadata.ensureMetadataLoaded()
            val url = buildString {
                append(metadata.landingUrl)
                append("/collection?collection=")
                append(collectionId)
                append("&evaluate=5")
            }

            // Unlike the show branch, this maps on the RxJava 2 stream before conversion, and the
            // cast to Flowable<Any> lets fromPublisher accept it. BUFFER keeps each emitted page
            // until the subscriber requests it.
            Observable.fromPublisher(
                __this.service.getContentPageData(url).map(
                    DispatchAdapter( __this.nonHiddenCategoriesMapper, 2 )
                ).toFlowable(BackpressureStrategy.BUFFER) as Flowable<Any>
            )
        }
        ContentItemType.ASSET -> {
            val __this = owner.contentRepository
            // The path segment is the type's title, so asset id 42 gives landingUrl + / + title +
            // ?asset=42&evaluate=5.
            val assetType = clickThrough.type?.title ?: ""
            val assetId = clickThrough.asset ?: ""

            val metadata = __this.metadataManager
            metadata.ensureMetadataLoaded()
            val url = buildString {
                append(metadata.landingUrl)
                append("/")
                append(assetType)
                append("?asset=")
                append(assetId)
                append("&evaluate=5")
            }

            Observable.fromPublisher(
                __this.service.getContentPageData(url).map(
                    MultiActionHandler(__this.nonHiddenCategoriesMapper, 2)
                ).toFlowable(BackpressureStrategy.BUFFER) as Flowable<Any>
            )
        }
        // Movies and shows assets build the same URL shape and use the same handler as the plain
        // asset branch; only the type title differs.
        ContentItemType.MOVIES_ASSET -> {
            val __this = owner.contentRepository
            val assetType = clickThrough.type?.title ?: ""
            val assetId = clickThrough.asset ?: ""

            val metadata = __this.metadataManager
            metadata.ensureMetadataLoaded()
            val url = buildString {
                append(metadata.landingUrl)
                append("/")
                append(assetType)
                append("?asset=")
                append(assetId)
                append("&evaluate=5")
            }

            Observable.fromPublisher(
                __this.service.getContentPageData(url).map(
                    MultiActionHandler(__this.nonHiddenCategoriesMapper, 2)
                ).toFlowable(BackpressureStrategy.BUFFER) as Flowable<Any>
            )
        }
        ContentItemType.SHOWS_ASSET -> {
            val __this = owner.contentRepository
            val assetType = clickThrough.type?.title ?: ""
            val assetId = clickThrough.asset ?: ""

            val metadata = __this.metadataManager
            metadata.ensureMetadataLoaded()
            val url = buildString {
                append(metadata.landingUrl)
                append("/")
                append(assetType)
                append("?asset=")
                append(assetId)
                append("&evaluate=5")
            }

            Observable.fromPublisher(
                __this.service.getContentPageData(url).map(
                    MultiActionHandler(__this.nonHiddenCategoriesMapper, 2)
                ).toFlowable(BackpressureStrategy.BUFFER) as Flowable<Any>
            )
        }
        else -> Observable.just(emptyList<Any?>())
    }
}

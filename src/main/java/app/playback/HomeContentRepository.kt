/*
 * Builds request URLs from metadataManager's base URLs and the current profile id kept in
 * SharedPreferences, then calls HomeApi with them. The page loaders wrap results in Resource, so a
 * failed request emits Resource.Error rather than ending the stream with an error. The nested
 * mapper objects filter a Home's categories by carousel type and keep the first category for each
 * key. They return an empty list when categories is null.
 */
package app.playback

import analytics.Resource
import android.content.SharedPreferences
import app.api.HomeApi
import app.api.ResourceConfig
import app.binge.model.BingeVideoId
import app.genre.GenreResultAdapter
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import scheduler.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Observable

class HomeContentRepository(val qualityOptionsRepository: QualityOptionsRepository, val schedulers: SchedulerProvider, val service: HomeApi, val prefs: SharedPreferences, val metadataManager: ResourceConfig) {

    /**
     * These fields point at stateless mapper objects, except allCategoriesMapper. It is an
     * inner-class instance because it needs this repository for CarouselContentMapper.
     */
    val heroCategoriesMapper = HeroCategoriesMapper
    val gridCategoriesMapper = GridCategoriesMapper
    val supportedCategoriesMapper = SupportedCategoriesMapper
    val standardCategoriesMapper = StandardCategoriesMapper
    val nonHiddenCategoriesMapper = NonHiddenCategoriesMapper
    val allCategoriesMapper = AllCategoriesMapper()

    inner class AllCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        override fun invoke(home: Home): List<CarouselCategory> {
            // Keeps only STANDARD_GRID categories and drops later ones that repeat an id, then
            // converts each remaining category with CarouselContentMapper.
            return home.categories?.asSequence()?.filter(IsStandardGridCategoryPredicate)?.distinctBy(CategorySlugSelector)?.map(CarouselContentMapper(this@HomeContentRepository))?.toList() ?: emptyList()
        }
    }

    fun fetchCategoriesForUrl(url: String, isPrivate: Boolean): Completable {
        // The profile is attached with '?', so url must carry no query yet. For example, "/row"
        // with profile "p1" gives "/row?profile=p1".
        val updatedUrl = String.format("%s?profile=%s", url, getCurrentProfile())
        return if (isPrivate) {
            service.postHomeEvent(updatedUrl)
        } else {
            service.deleteHomeItem(updatedUrl)
        }
    }

    fun fetchVideo(videoID: BingeVideoId): Observable<Content> {
        var fetchUrl = videoID.hudUrl

        // When there is no HUD URL, one is built from the asset id. ensureMetadataLoaded runs
        // first so that assetsUrl is available. For example, id "42" gives
        // "<assetsUrl>/42?hud=true".
        if (fetchUrl.isEmpty()) {
            val trailerVideoId = videoID.id

            metadataManager.ensureMetadataLoaded()
            fetchUrl = "${metadataManager.assetsUrl}/$trailerVideoId?hud=true"
        }

        // Only URLs containing "private" get the profile, appended with '&', and go to
        // getContentItem. All other URLs are fetched with getContent and no profile.
        if (fetchUrl.contains("private")) {
            val updatedUrl = String.format("%s&profile=%s", fetchUrl, getCurrentProfile())
            return service.getContentItem(updatedUrl)
        }

        return service.getContent(fetchUrl)
    }

    fun fetchPersonalizedCategories(url: String): Observable<Any?> {
        // The profile is appended with '&', so url must already carry a query string.
        val updatedUrl = String.format("%s&profile=%s", url, getCurrentProfile())
        return service.getCarouselCategories(updatedUrl).map { GenreResultAdapter(3).apply(it) }
    }

    /** The profile's watchlist row: every tile of its watchlist page. */
    fun getWatchlistData(): Observable<Resource<List<Content>>> {
        // The contents of every category on the watchlist page are flattened, in order, into one
        // list. A page with no categories gives an empty Success.
        val url = String.format("%s/watchlist?evaluate=5&profile=%s", metadataManager.landingUrl, getCurrentProfile())
        return service.getContentPageData(url)
            .map<Resource<List<Content>>> { home -> Resource.Success(home.categories.orEmpty().flatMap { it.contents }) }
            .onErrorReturn { Resource.Error(it) }
    }

    /** One row of a page (home, movies, shows, kids) loaded again by its category id. */
    fun getConfiguredHomeCarouselData(categoryId: String?): Observable<Resource<List<Content>>> {
        // A null categoryId is formatted into the URL as the text "null". A category with no
        // contentPosition is placed at row 0.
        val url = String.format("%s/carousel?id=%s&profile=%s", metadataManager.landingUrl, categoryId, getCurrentProfile())
        return service.getCarouselItems(url)
            .map<Resource<List<Content>>> { category ->
                Resource.Success(withContentPositions(category, category.contentPosition ?: 0).orEmpty())
            }
            .onErrorReturn { Resource.Error(it) }
    }

    fun getCurrentProfile(): String {
        // A missing profile gives "", which still appears in URLs as "profile=".
        return prefs.getString("current_profile", "") ?: ""
    }

    /**
     * distinctBy keeps the first category for each key, so duplicates lower in the page are
     * dropped.
     */
    object HeroCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        override fun invoke(home: Home): List<CarouselCategory> {
            // Keeps STANDARD, HERO and STANDARD_GRID categories, one per id.
            return home.categories?.asSequence()?.filter(IsStandardOrHeroCategoryPredicate)?.distinctBy(
                CategoryNameSelector)?.toList() ?: emptyList()
        }
    }

    object GridCategoriesMapper: Function1<Home, List<CarouselCategory>> {

        override fun invoke(home: Home): List<CarouselCategory> {
            // Keeps only STANDARD_GRID categories, one per id.
            return home.categories?.asSequence()?.filter(IsStandardGridCategoryPredicate)?.distinctBy(
                CategoryNameSelector)?.toList() ?: emptyList()
        }
    }

    object SupportedCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        override fun invoke(home: Home): List<CarouselCategory> {
            // Keeps categories whose type SupportedCategoryPredicate accepts, one per id.
            return home.categories?.asSequence()?.filter(SupportedCategoryPredicate)?.distinctBy(
                CategoryKeySelector)?.toList() ?: emptyList()
        }
    }

    object StandardCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        override fun invoke(home: Home): List<CarouselCategory> {
            return home.categories?.asSequence()?.filter(GridCategoryFilter)?.distinctBy(
                CategoryTitleMapper)?.toList() ?: emptyList()
        }
    }

    object NonHiddenCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        override fun invoke(home: Home): List<CarouselCategory> {
            // This is the inverse of a filter: categories that GenreCategoryFilter matches are
            // removed.
            return home.categories?.asSequence()?.filterNot(GenreCategoryFilter)?.distinctBy(
                CategoryTitleMapper
            )?.toList() ?: emptyList()
        }
    }

    companion object {

        /**
         * Always returns a non-null list, and an empty category gives an empty list. For example,
         * contents [a, b, c] at position 2 become copies with posX 0, 1, 2, each with posY 2. A
         * null title becomes an empty label. carouselType is set on each copy, so the source
         * Content objects are left unchanged.
         */
        @JvmStatic
        fun withContentPositions(category: CarouselCategory, categoryPosition: Int): ArrayList<Content>? {
            // The tile's column and the category's row, with the carousel's title and type, as the
            // carousel analytics read them back from each tile.
            return category.contents.mapIndexed { index, content ->
                val orderPos = content.copy(posX = index,
                        posY = categoryPosition,
                        categoryLabel = category.title ?: "")
                orderPos.carouselType = category.type
                return@mapIndexed orderPos
            }.toCollection(ArrayList())
        }
    }

}

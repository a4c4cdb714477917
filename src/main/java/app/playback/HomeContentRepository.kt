package app.playback

import android.content.SharedPreferences
import app.api.HomeApi
import app.api.ResourceConfig
import app.binge.model.BingeVideoId
import app.genre.GenreResultAdapter
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import gf.y_2
import scheduler.SchedulerProvider
import ue.b_2
import io.reactivex.rxjava3.core.Observable

class HomeContentRepository(val qualityOptionsRepository: QualityOptionsRepository, val schedulers: SchedulerProvider, val service: HomeApi, val prefs: SharedPreferences, val metadataManager: ResourceConfig) {

    val heroCategoriesMapper = HeroCategoriesMapper
    val gridCategoriesMapper = GridCategoriesMapper
    val supportedCategoriesMapper = SupportedCategoriesMapper
    val standardCategoriesMapper = StandardCategoriesMapper
    val nonHiddenCategoriesMapper = NonHiddenCategoriesMapper
    val allCategoriesMapper = AllCategoriesMapper()

    /**
     * Inner class because CarouselContentMapper needs the enclosing repository.
     */
    inner class AllCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        override fun invoke(home: Home): List<CarouselCategory> {
            // Keeps only STANDARD_GRID categories, the first per b in source order, then maps each
            // one; a null home.b yields an empty list, never null.
            return home.b?.asSequence()?.filter(IsStandardGridCategoryPredicate)?.distinctBy(CategorySlugSelector)?.map(CarouselContentMapper(this@HomeContentRepository))?.toList() ?: emptyList()
        }
    }

    fun fetchCategoriesForUrl(url: String, isPrivate: Boolean): b_2<*> {
        // The query starts here with '?', so url must carry no query of its own; with no stored
        // profile it sends "profile=" empty.
        val updatedUrl = String.format("%s?profile=%s", url, getCurrentProfile())
        return if (isPrivate) {
            service.postHomeEvent(updatedUrl)
        } else {
            service.deleteHomeItem(updatedUrl)
        }
    }

    fun fetchVideo(videoID: BingeVideoId): Observable<Content> {
        var fetchUrl = videoID.hudUrl

        // An empty hudUrl falls back to a URL built from the id. Metadata is loaded before
        // assetsUrl is read, e.g. id 42 gives "<assetsUrl>/42?hud=true".
        if (fetchUrl.isEmpty()) {
            val trailerVideoId = videoID.id

            metadataManager.ensureMetadataLoaded()
            fetchUrl = "${metadataManager.assetsUrl}/$trailerVideoId?hud=true"
        }

        // Only URLs containing "private" get the profile. '&' assumes a query is already present,
        // as the built form has with ?hud=true.
        if (fetchUrl.contains("private")) {
            val updatedUrl = String.format("%s&profile=%s", fetchUrl, getCurrentProfile())
            return service.getContentItem(updatedUrl)
        }

        return service.getContent(fetchUrl)
    }

    fun fetchPersonalizedCategories(url: String): y_2<*> {
        // '&' here requires url to already contain a query string.
        val updatedUrl = String.format("%s&profile=%s", url, getCurrentProfile())
        return y_2(service.getCarouselCategories(updatedUrl) as Observable<Any>, GenreResultAdapter(3))
    }

    fun getCurrentProfile(): String {
        // A missing key or a stored null both give an empty string, never null.
        return prefs.getString("current_profile", "") ?: ""
    }

    object HeroCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        /**
         * Drops GENRE and GENRE_STICKY and keeps the first category per b, preserving order.
         */
        override fun invoke(home: Home): List<CarouselCategory> {
            return home.b?.asSequence()?.filter(IsStandardOrHeroCategoryPredicate)?.distinctBy(
                CategoryNameSelector)?.toList() ?: emptyList()
        }
    }

    object GridCategoriesMapper: Function1<Home, List<CarouselCategory>> {

        override fun invoke(home: Home): List<CarouselCategory> {
            return home.b?.asSequence()?.filter(StandardCategoryFilter)?.distinctBy(
                CategoryNameGetter)?.toList() ?: emptyList()
        }
    }

    object SupportedCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        override fun invoke(home: Home): List<CarouselCategory> {
            return home.b?.asSequence()?.filter(SupportedCategoryPredicate)?.distinctBy(
                CategoryKeySelector)?.toList() ?: emptyList()
        }
    }

    object StandardCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        override fun invoke(home: Home): List<CarouselCategory> {
            return home.b?.asSequence()?.filter(GridCategoryFilter)?.distinctBy(
                CategoryTitleMapper)?.toList() ?: emptyList()
        }
    }

    object NonHiddenCategoriesMapper: Function1<Home, List<CarouselCategory>> {
        override fun invoke(home: Home): List<CarouselCategory> {
            // Keeps every category GenreCategoryFilter rejects, then dedupes on the title getter's
            // key.
            return home.b?.asSequence()?.filterNot(GenreCategoryFilter)?.distinctBy(
                CategoryTitleGetter
            )?.toList() ?: emptyList()
        }
    }

    companion object {

        @JvmStatic
        fun withContentPositions(category: CarouselCategory, categoryPosition: Int): ArrayList<Content>? {
            return category.a?.mapIndexed { index, content ->
                val orderPos = content.copy(orderIndex = index,
                        categoryIndex = categoryPosition,
                        categoryId = category.f ?: "",
                        categorySlug = category.d,
                        slug = category.l)
                return@mapIndexed orderPos
            } as ArrayList<Content>?
        }
    }

}

/*
 * Builds the Rx chain that loads one sub-genre page. It fetches by URL and keeps supported
 * categories. GenreResultMapper then publishes and removes the sticky carousel, the view model's
 * list mapper runs, and the result is cast to a list.
 */
package app.genre

import au.com.velsarex.network.model.home.Content

class SubGenreContentSupplier(val base: GenreViewModel, val content: Content) : Function0<Any> {

    // Loads the content page of the selected sub-genre and maps it to carousels
    override fun invoke(): Any {
        val repository = base.contentRepository
        val genreItem = base.currentGenreSlug
        val genreType = base.currentGenreType
        val subGenre = content.data?.clickThrough?.subgenre ?: ""

        val endpointConfig = repository.metadataManager
        // Metadata must be loaded before landingUrl is read. Example: landing L, type movies, slug
        // drama and no sub-genre give L/movies?genre=drama&subgenre=&evaluate=5.
        endpointConfig.ensureMetadataLoaded()
        val url = "${endpointConfig.landingUrl}/$genreType?genre=$genreItem&subgenre=$subGenre&evaluate=5"

        @Suppress("UNCHECKED_CAST")
        val contentPage = repository.service.getContentPageData(url).map(ListMapper(1, repository.supportedCategoriesMapper as (Any?) -> Any?))
        // carouselsState is posted when each page is emitted, not when invoke runs; a null item
        // throws here.
        val carousels = contentPage.map { GenreResultMapper(base, 0).apply(it!!) }
        @Suppress("UNCHECKED_CAST")
        val mapped = carousels.map(ListMapper(0, base.listMapper as (Any?) -> Any?))
        return mapped.map(GenreResultAdapter(0))
    }

}

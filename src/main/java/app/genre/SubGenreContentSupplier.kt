package app.genre

import app.shows.MapFunction
import au.com.velsarex.network.model.home.Content
import gf.y_2

class SubGenreContentSupplier(val base: GenreViewModel, val content: Content) : Function0<Any?> {

    // Loads the content page of the selected sub-genre and maps it to carousels
    override fun invoke(): Any? {
        val repository = base.contentRepository
        val genreItem = base.currentGenreSlug
        val genreType = base.currentGenreType
        val subGenre = content.data?.clickThrough?.subGenre ?: ""

        val endpointConfig = repository.endpointConfig
        endpointConfig.prepare()
        // Example: type "movies", slug "action" and no sub-genre give
        // ".../movies?genre=action&subgenre=&evaluate=5".
        val url = "${endpointConfig.baseUrl}/$genreType?genre=$genreItem&subgenre=$subGenre&evaluate=5"

        val contentPage = y_2(repository.service.getContentPageData(url), MapFunction(1, repository.subGenreMapper))
        // The sticky genre is published and removed before categoriesMapper sees the list.
        val carousels = y_2(contentPage, GenreResultMapper(base, 0))
        val mapped = y_2(carousels, ListMapper(0, base.categoriesMapper))
        return y_2(mapped, GenreResultAdapter(0))
    }

}

/*
 * Builds the genre page URL from the clicked content's clickThrough and returns nested y_2 objects
 * over the service call. ListMapper, GenreCarouselMapper, MultiCaseHandler and MultiCallback(0)
 * are applied as successive stages, innermost first, so the sticky genre list is split off before
 * the remaining categories reach the later stages.
 */
package genre

import au.com.velsarex.network.model.home.Content
import gf.y_2
import app.watchlist.ListMapper
import app.home.MultiCaseHandler
import kotlin.jvm.functions.Function0

/**
 * Loads the carousels of the genre landing page for the given genre.
 */
class GenreContentLoader(
    private val viewModel: GenreViewModel,
    private val content: Content
) : Function0<Any?> {
    override fun invoke(): Any? {
        val contentData = content.contentData
        val genreName = contentData?.clickThrough?.shortName ?: ""
        val showType = contentData?.clickThrough?.type?.title ?: ""
        val repository = viewModel.contentRepository
        val urlConfig = repository.urlConfig
        urlConfig.ensureLoaded()
        // With shortName "drama" and type title "shows" this gives baseUrl +
        // "/shows?genre=drama&evaluate=5"; a missing clickThrough leaves both parts empty, giving
        // baseUrl + "/?genre=&evaluate=5".
        val url = "${urlConfig.baseUrl}/$showType?genre=$genreName&evaluate=5"
        val genres = y_2(
            repository.service.getContentPageData(url),
            ListMapper(1, repository.genreMapper)
        )
        return y_2(
            y_2(
                y_2(
                    genres,
                    GenreCarouselMapper(
                        viewModel
                    )
                ),
                MultiCaseHandler(
                    viewModel
                        .analyticsTracker,
                    0
                )
            ),
            MultiCallback(0)
        )
    }
}

/*
 * Screen names for the content pages, held under ScreenTracking.contentScreen; a page's entry is
 * null when the mapping leaves it out.
 */
package au.com.velsarex.network.model.analytics.screen


/**
 * screenData is the section's own entry; the rest cover single pages, genre pages and details
 * types.
 */
data class ContentScreen(
    val screenData: ScreenData? = null,
    val home: ScreenData? = null,
    val movies: ScreenData? = null,
    val shows: ScreenData? = null,
    val kids: ScreenData? = null,
    val watchlist: ScreenData? = null,
    val search: ScreenData? = null,
    val moviesGenre: ScreenData? = null,
    val showsGenre: ScreenData? = null,
    val kidsGenre: ScreenData? = null,
    /** The details pages (app.home.ContentDetailsFragment), by click-through type. */
    val asset: ScreenData? = null,
    val moviesAsset: ScreenData? = null,
    val show: ScreenData? = null,
    val showsAsset: ScreenData? = null,
    val collection: ScreenData? = null
)

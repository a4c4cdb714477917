/*
 * Builds the watchlist view model on CarouselAnalyticsViewModel and exposes loading, which s2_2.f
 * produces from a block that fetches and maps the watchlist page.
 */
package app.watchlist

import androidx.compose.ui.platform.s2_2
import app.config.ConfigResources
import app.home.carousel.CarouselAnalyticsViewModel
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import metrics.AnalyticsManager
import scheduler.SchedulerProvider

class WatchlistViewModel(
    analyticsManager: AnalyticsManager,
    contentRepository: HomeContentRepository,
    userPreferenceRepository: UserPreferenceRepository,
    schedulers: SchedulerProvider,
    configStorage: ConfigResources,
) : CarouselAnalyticsViewModel(
    analyticsManager = analyticsManager,
    contentRepository = contentRepository,
    userPreferenceRepository = userPreferenceRepository,
    schedulers = schedulers,
    configStorage = configStorage
) {

    // requests the watchlist page and maps it to the list of carousel items
    @Suppress("UNCHECKED_CAST")
    val loading = s2_2.f(false, {
        val environment = contentRepository.metadataManager
        // Metadata is loaded first because landingUrl, read next, forms the request URL.
        environment.ensureMetadataLoaded()
        val url = "${environment.landingUrl}/watchlist?evaluate=5"
        val page = contentRepository.service.getContentPageData(url)
            .map(ListMapper(1, contentRepository.supportedCategoriesMapper as (Any?) -> Any?))
        val items = page.map(ListMapper(0, listMapper as (Any?) -> Any?))
        items.map(ResultMapper(0))
    }, 3)
}

package app.watchlist

import androidx.compose.ui.platform.liveData
import app.config.ConfigResources
import app.home.carousel.CarouselAnalyticsViewModel
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import mappers.MapperCallback
import marketing.AnalyticsManager
import operators.ThrottledObservable
import scheduler.SchedulerProvider

class WatchlistViewModel(
    analyticsManager: AnalyticsManager,
    val contentRepository: HomeContentRepository,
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
    val loading = liveData(false, {
        val environment = contentRepository.environment
        // prepare is called before baseUrl is read to build the request.
        environment.prepare()
        val url = "${environment.baseUrl}/watchlist?evaluate=5"
        // Fetch the page, map it with homeMapper, apply itemsMapper to the list, and pass the
        // result through ResultMapper mode 0. ListMapper mode 0 needs the homeMapper result to be
        // a List.
        val page = ThrottledObservable(
            contentRepository.service.getContentPageData(url),
            MapperCallback(1, contentRepository.homeMapper)
        )
        val items = ThrottledObservable(page, ListMapper(0, itemsMapper))
        ThrottledObservable(items, ResultMapper(0))
    }, 3)
}

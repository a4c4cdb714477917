package watchlistviewmodel

import app.config.ConfigResources
import app.playback.HomeContentRepository
import factories.Factory
import marketing.AnalyticsManager
import providers.InstanceProvider
import scheduler.SchedulerProvider
import search.SearchViewModel

/**
 * Builds the search page's view model (it searches the titles the watchlist and pages list) from
 * the content manager, content repository, schedulers and analytics providers, in its
 * constructor's order.
 */
class WatchlistViewModelFactory(
    val configStorageProvider: InstanceProvider<*>,
    val searchRepositoryProvider: InstanceProvider<*>,
    val schedulersProvider: InstanceProvider<*>,
    val analyticsManagerProvider: InstanceProvider<*>
) : Factory<SearchViewModel> {

    override fun get(): SearchViewModel = SearchViewModel(
        configStorageProvider.get() as ConfigResources,
        searchRepositoryProvider.get() as HomeContentRepository,
        schedulersProvider.get() as SchedulerProvider,
        analyticsManagerProvider.get() as AnalyticsManager
    )
}

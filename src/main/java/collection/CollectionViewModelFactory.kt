package collection

import app.config.ConfigResources
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import app.watchlist.WatchlistViewModel
import factories.Factory
import marketing.AnalyticsManager
import providers.InstanceProvider
import scheduler.SchedulerProvider

/**
 * Builds the view model of the profile's collection of saved titles (the watchlist page) from the
 * content manager, content repository, schedulers, session and analytics providers.
 */
class CollectionViewModelFactory(
    val configStorageProvider: InstanceProvider<*>,
    val contentRepositoryProvider: InstanceProvider<*>,
    val schedulersProvider: InstanceProvider<*>,
    val userPreferenceRepositoryProvider: InstanceProvider<*>,
    val analyticsManagerProvider: InstanceProvider<*>
) : Factory<WatchlistViewModel> {

    override fun get(): WatchlistViewModel = WatchlistViewModel(
        analyticsManagerProvider.get() as AnalyticsManager,
        contentRepositoryProvider.get() as HomeContentRepository,
        userPreferenceRepositoryProvider.get() as UserPreferenceRepository,
        schedulersProvider.get() as SchedulerProvider,
        configStorageProvider.get() as ConfigResources
    )
}

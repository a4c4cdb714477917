package sports

import app.config.ConfigResources
import app.home.carousel.CarouselAnalyticsViewModel
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import factories.Factory
import marketing.AnalyticsManager
import providers.InstanceProvider
import scheduler.SchedulerProvider

/**
 * Builds the sports page's view model: a carousel page over the content repository, tracked
 * through the analytics manager; each get() builds a new one.
 */
class SportsViewModelFactory(
    val configStorageProvider: InstanceProvider<*>,
    val contentRepositoryProvider: InstanceProvider<*>,
    val schedulersProvider: InstanceProvider<*>,
    val userPreferenceRepositoryProvider: InstanceProvider<*>,
    val analyticsManagerProvider: InstanceProvider<*>
) : Factory<CarouselAnalyticsViewModel> {

    override fun get(): CarouselAnalyticsViewModel = object : CarouselAnalyticsViewModel(
        analyticsManagerProvider.get() as AnalyticsManager,
        contentRepositoryProvider.get() as HomeContentRepository,
        userPreferenceRepositoryProvider.get() as UserPreferenceRepository,
        schedulersProvider.get() as SchedulerProvider,
        configStorageProvider.get() as ConfigResources
    ) {}
}

package details

import analytics.PreferencesHolder
import app.config.ConfigResources
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import factories.Factory
import home.HomeViewModel
import marketing.AnalyticsManager
import providers.InstanceProvider
import scheduler.SchedulerProvider

/**
 * Builds the home page's view model (home.HomeViewModel), the one that also takes the device's
 * settings for the notification prompt; each get() builds a new one.
 */
class ContentDetailsViewModelFactory(
    val configStorageProvider: InstanceProvider<*>,
    val contentRepositoryProvider: InstanceProvider<*>,
    val schedulersProvider: InstanceProvider<*>,
    val userPreferenceRepositoryProvider: InstanceProvider<*>,
    val analyticsManagerProvider: InstanceProvider<*>,
    val permissionsManagerProvider: InstanceProvider<*>
) : Factory<HomeViewModel> {

    override fun get(): HomeViewModel = HomeViewModel(
        configStorageProvider.get() as ConfigResources,
        contentRepositoryProvider.get() as HomeContentRepository,
        schedulersProvider.get() as SchedulerProvider,
        userPreferenceRepositoryProvider.get() as UserPreferenceRepository,
        analyticsManagerProvider.get() as AnalyticsManager,
        permissionsManagerProvider.get() as PreferencesHolder
    )
}

/*
 * Each get() call builds a page view model. It reads all five providers and casts each result to
 * the type the constructors need. Then kind chooses which of three view models to build, and all
 * three take the same five arguments in the same order.
 */
package kids

import app.config.ConfigResources
import app.genre.GenreViewModel
import app.kids.KidsViewModel
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import app.shows.ShowsViewModel
import factories.Factory
import marketing.AnalyticsManager
import providers.InstanceProvider
import scheduler.SchedulerProvider

/**
 * Builds the kids page's view model (kind 0), the shows page's (kind 1) or a genre page's (kind 2)
 * from the content manager, content repository, schedulers, analytics and session providers.
 */
class KidsViewModelFactory(
    val configStorageProvider: InstanceProvider<*>,
    val contentRepositoryProvider: InstanceProvider<*>,
    val schedulersProvider: InstanceProvider<*>,
    val analyticsManagerProvider: InstanceProvider<*>,
    val userPreferenceRepositoryProvider: InstanceProvider<*>,
    val kind: Int
) : Factory<Any?> {

    override fun get(): Any {
        // If a provider yields an object of another type, its cast throws ClassCastException and
        // no view model is built.
        val analyticsManager = analyticsManagerProvider.get() as AnalyticsManager
        val contentRepository = contentRepositoryProvider.get() as HomeContentRepository
        val userPreferenceRepository = userPreferenceRepositoryProvider.get() as UserPreferenceRepository
        val schedulers = schedulersProvider.get() as SchedulerProvider
        val configStorage = configStorageProvider.get() as ConfigResources
        // Any kind other than 0 or 1 (for example 2, 7 or -1) builds the genre view model.
        return when (kind) {
            0 -> KidsViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage)
            1 -> ShowsViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage)
            else -> GenreViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage)
        }
    }
}

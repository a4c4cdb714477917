package home

import app.auth.AuthRepository
import app.config.ConfigResources
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import factories.Factory
import marketing.AnalyticsManager
import providers.InstanceProvider
import scheduler.SchedulerProvider

/**
 * Kind 0 builds the details page's view model (app.home.HomeViewModel) from the content manager,
 * content repository, schedulers, session and analytics providers. Kind 1 builds the landing page's
 * view model (profiles.ProfileSelectionViewModel) from analytics, content manager, auth, session and
 * schedulers, in that order.
 */
class HomeViewModelFactory(
    val first: InstanceProvider<*>,
    val second: InstanceProvider<*>,
    val third: InstanceProvider<*>,
    val fourth: InstanceProvider<*>,
    val fifth: InstanceProvider<*>,
    val kind: Int
) : Factory<Any?> {

    override fun get(): Any = when (kind) {
        0 -> app.home.HomeViewModel(
            fifth.get() as AnalyticsManager,
            second.get() as HomeContentRepository,
            fourth.get() as UserPreferenceRepository,
            third.get() as SchedulerProvider,
            first.get() as ConfigResources
        )
        else -> profiles.ProfileSelectionViewModel(
            first.get() as AnalyticsManager,
            second.get() as ConfigResources,
            third.get() as AuthRepository,
            fourth.get() as UserPreferenceRepository,
            fifth.get() as SchedulerProvider
        )
    }
}

package movies

import app.config.ConfigResources
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import player.repository.StillWatchingRepository as PlaybackController
import player.repository.PlaybackController as VideoRepository
import app.playback.vm.SkipMarkerViewModel
import app.reporting.AnalyticsReporter
import app.session.AuthManager
import factories.Factory
import marketing.AnalyticsManager
import providers.InstanceProvider
import scheduler.SchedulerProvider
import utils.PlayerEngine

/**
 * Kind 0 builds the movies page's view model from the content manager, content repository,
 * schedulers, session and analytics providers. Kind 1 builds the player's skip-marker view model from
 * the engine, analytics reporter, auth manager, video repository and playback controller providers.
 */
class MoviesViewModelFactory(
    val first: InstanceProvider<*>,
    val second: InstanceProvider<*>,
    val third: InstanceProvider<*>,
    val fourth: InstanceProvider<*>,
    val fifth: InstanceProvider<*>,
    val kind: Int
) : Factory<Any?> {

    override fun get(): Any = when (kind) {
        0 -> MoviesViewModel(
            fifth.get() as AnalyticsManager,
            second.get() as HomeContentRepository,
            fourth.get() as UserPreferenceRepository,
            third.get() as SchedulerProvider,
            first.get() as ConfigResources
        )
        else -> SkipMarkerViewModel(
            first.get() as PlayerEngine,
            second.get() as AnalyticsReporter,
            third.get() as AuthManager,
            fourth.get() as VideoRepository?,
            fifth.get() as PlaybackController?
        )
    }
}

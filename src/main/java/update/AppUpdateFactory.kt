package update

import app.analytics.AnalyticsSink
import app.player.VideoQualityViewModel
import app.tasks.AppUpdateChecker
import com.google.android.play.core.appupdate.AppUpdateManager
import factories.Factory
import player.repository.VideoQualityProvider
import providers.InstanceProvider

/**
 * Kind 0 builds the app's update checker from the store's update manager and the app's version
 * code. Kind 1 builds the player tray's video-quality view model from the video-quality
 * preferences and the player's event sink.
 */
class AppUpdateFactory(
    val first: InstanceProvider<*>,
    val second: InstanceProvider<*>,
    val kind: Int
) : Factory<Any?> {
    override fun get(): Any = when (kind) {
        0 -> AppUpdateChecker(first.get() as AppUpdateManager, second.get() as Int)
        else -> VideoQualityViewModel(first.get() as VideoQualityProvider?, second.get() as AnalyticsSink?)
    }
}

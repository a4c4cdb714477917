package update

import app.tasks.AppUpdateChecker
import com.google.android.play.core.appupdate.AppUpdateManager
import factories.Factory
import providers.InstanceProvider

/**
 * Kind 0 builds the app's update checker from the store's update manager and the app's version
 * code.
 */
class AppUpdateFactory(
    val first: InstanceProvider<*>,
    val second: InstanceProvider<*>,
    val kind: Int
) : Factory<Any?> {
    override fun get(): Any = when (kind) {
        0 -> AppUpdateChecker(first.get() as AppUpdateManager, second.get() as Int)
        else -> error("kind 1 (the player's) is not written yet")
    }
}

/*
 * Posts a RunnableTask wrapping ResetSettingsAction to a new Handler with a 1000 ms delay, so the
 * click handler returns before the task runs.
 */
package app.devsettings

import analytics.RunnableTask
import android.os.Handler

class ScheduledResetAction(private val owner: DevSettingsFragment) : (() -> Unit) {
    override fun invoke() {
        Handler().postDelayed(RunnableTask(ResetSettingsAction(owner), 0), 1000L)
    }
}

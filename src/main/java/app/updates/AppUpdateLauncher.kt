package app.updates

import androidx.fragment.app.FragmentActivity

/** Starts the app-store update flow from the given activity. */
interface AppUpdateLauncher {
    fun launchUpdateFlow(activity: FragmentActivity, token: AppUpdateToken)
}

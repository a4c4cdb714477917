package app.navigation

import android.content.Intent
import au.com.velsarex.network.model.Profile

/** Opens the start's screens: splash, landing page, profile chooser and home. */
interface MainNavigator {
    fun navigateToStart()
    fun restart()
    fun showLandingPage()

    /** Opens the landing page holding the deep link, which is followed once a profile is chosen. */
    fun showDeeplink(intent: Intent)
    fun showHome()
    fun showProfile(profile: Profile, replace: Boolean)
    fun showProfileDeeplink(profile: Profile, deeplinkIntent: Intent)
    fun exitProfiles(profileId: String?)
    fun logoutUser()
}

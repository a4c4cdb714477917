package app.navigation

import android.content.Intent
import androidx.fragment.app.FragmentManager
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.Content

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

    /** Opens the content sheet (watch, trailer, add to list) over the current screen. */
    fun showAssetDialog(content: Content)

    /** Follows a tile's click-through to its details page. */
    fun handleClickThrough(content: Content)

    /** Opens search, naming the page it was opened from for analytics. */
    fun openSearch(pageId: String)

    /** The account pages (account hub's buttons) are added over the screens here, in this container. */
    val fragmentManager: FragmentManager?
    val contentContainerId: Int

    /** Hides a player shown over the screens before an account page opens. */
    fun hidePlayer()
}

package navigator

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.auth3.LandingFragment
import app.content.model.ContentItemType
import au.com.velsarex.deeplink.model.ContentClickThrough
import au.com.velsarex.network.model.home.ClickThrough
import app.binge.model.ContentMapper.toPlaybackLinks
import app.genre.GenreLandingFragment
import app.hero.HeroBottomSheetFragment
import app.home.ContentDetailsFragment
import app.home.carousel.BottomSheetNavigator
import au.com.velsarex.ares.App
import au.com.velsarex.ares.docknavigation.secondarynavigation.SecondaryNavigationFragment
import au.com.velsarex.ares.player.BingeVideoPlayerActivity
import au.com.velsarex.network.model.home.Content
import browse.GenreNavigator
import details.ContentNavigator
import movies.MoviesNavigator
import search.ui.SearchFragment
import app.navigation.BottomNavigation
import app.navigation.MainNavigator
import app.kids.KidsFragment
import app.shows.ShowsFragment
import app.watchlist.WatchlistFragment
import home.HomeFragment
import movies.MoviesFragment
import app.navigation.ProfileNavigation
import app.profile.ProfileFragment
import app.settings.SettingsFragment
import au.com.velsarex.ares.R
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.network.model.Profile
import dock.navigation.DockNavigationFragment
import splash.SplashFragment

/**
 * The one navigator: opens each screen in MainActivity's main container. MainActivity hands
 * itself over when created.
 */
class AppNavigator : MainNavigator, ProfileNavigation, navigation.Navigator, ContentNavigator, GenreNavigator,
    MoviesNavigator, BottomSheetNavigator, BottomNavigation {

    var activity: MainActivity? = null

    override val fragmentManager: FragmentManager
        get() = activity!!.supportFragmentManager

    override val contentContainerId: Int = R.id.main_container

    private fun show(fragment: Fragment, addToBackStack: Boolean = false) {
        val transaction = fragmentManager.beginTransaction().replace(contentContainerId, fragment)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.name)
        transaction.commit()
    }

    /** Opens the splash; a deep link the activity was started with goes along. */
    override fun navigateToStart() {
        val deeplink = activity?.intent?.takeIf { it.data != null || it.hasExtra("uri") }
        show(SplashFragment().apply { arguments = bundleOf(SplashFragment.KEY_DEEPLINK_INTENT to deeplink) })
    }

    override fun restart() {
        activity?.clearBackStack()
        navigateToStart()
    }

    override fun showLandingPage() = show(LandingFragment())

    override fun showDeeplink(intent: Intent) =
        show(LandingFragment().apply { arguments = bundleOf(SplashFragment.KEY_DEEPLINK_INTENT to intent) })

    override fun showHome() = showDock(View.NO_ID)

    /** The dock on the tab [menuId] (View.NO_ID: its first). */
    fun showDock(menuId: Int) {
        activity?.clearBackStack()
        show(DockNavigationFragment.newInstance(menuId))
    }

    override fun showProfile(profile: Profile, replace: Boolean) =
        show(ProfileFragment.newInstance(null, profile), addToBackStack = !replace)

    /** A profile deep link (/profile/add, /profile/edit/<id>) opens the chooser on that step. */
    override fun showProfileDeeplink(profile: Profile, deeplinkIntent: Intent) {
        val segments = deeplinkIntent.data?.pathSegments.orEmpty()
        val state = when {
            segments.getOrNull(0) != "profile" -> null
            segments.getOrNull(1) == "add" -> "deeplink_add_profile"
            segments.getOrNull(1) == "edit" -> "deeplink_edit_profile"
            else -> null
        }
        show(ProfileFragment.newInstance(state, profile).apply {
            getOrCreateArguments().putParcelable(SplashFragment.KEY_DEEPLINK_INTENT, deeplinkIntent)
        })
    }

    override fun exitProfiles(profileId: String?) = showHome()

    override fun openProfile(profile: Profile, replace: Boolean) = showProfile(profile, replace)

    override fun showAssetDialog(content: Content) =
        HeroBottomSheetFragment().apply { arguments = bundleOf("arg_asset" to content) }
            .show(fragmentManager, HeroBottomSheetFragment::class.java.name)

    override fun showContentMenu(content: Content, onToggleWatchlist: (Content) -> Unit) =
        HeroBottomSheetFragment().apply { arguments = bundleOf("arg_asset" to content); addListCallback = onToggleWatchlist }
            .show(fragmentManager, HeroBottomSheetFragment::class.java.name)

    override fun handleClickThrough(content: Content) = openContent(content)

    /**
     * The details page of the tile's click-through; a tile without one opens nothing. On a title's
     * own details page, its buttons (watch, trailer...) play it.
     */
    override fun openContent(content: Content) {
        val clickThrough = content.data?.clickThrough ?: return
        val details = fragmentManager.findFragmentById(contentContainerId) as? ContentDetailsFragment
        if (clickThrough.navSection != null && clickThrough.asset != null && details?.clickThrough?.asset == clickThrough.asset) {
            return playContent(content)
        }
        show(ContentDetailsFragment.newInstance(clickThrough), addToBackStack = true)
    }

    /**
     * A link's title (DeepLinkParser: a show, an asset, a collection) opens its details, loaded as a
     * tile's click-through would be (ClickThroughMapper); a link of another type opens nothing more.
     */
    fun showDeeplinkContent(link: ContentClickThrough) {
        val type = ContentItemType.values().firstOrNull { it.name == link.type?.name }
        if (type !in listOf(ContentItemType.SHOW, ContentItemType.ASSET, ContentItemType.MOVIES_ASSET,
                ContentItemType.SHOWS_ASSET, ContentItemType.COLLECTION)) return
        show(ContentDetailsFragment.newInstance(ClickThrough(type = type, asset = link.asset, show = link.show,
            season = link.season, collection = link.collection)), addToBackStack = true)
    }

    override fun playContent(content: Content?) {
        content ?: return
        BingeVideoPlayerActivity.Launcher.start(App.app, content.toPlaybackLinks(null))
    }

    override fun openGenre(content: Content) = show(GenreLandingFragment().apply {
        arguments = bundleOf(
            "SELECTED_GENRE" to content.data?.clickThrough?.genre,
            "SELECTED_GENRE_TYPE" to content.data?.clickThrough?.type?.title,
            "SELECTED_SUB_GENRE" to content
        )
    }, addToBackStack = true)

    /** The hamburger's menu: the secondary navigation. */
    override fun openMenu() = show(SecondaryNavigationFragment(), addToBackStack = true)

    override fun openSearch(pageId: String) = openSearch(pageId, null)

    /** The search page; a search link's [query] fills its search bar (deeplink_query). */
    fun openSearch(pageId: String, query: String?) =
        show(SearchFragment().apply { arguments = bundleOf("source-screen" to pageId, "deeplink_query" to query) }, addToBackStack = true)

    /** The settings page over the dock, as the account hub's settings button opens it. */
    fun openSettings() = fragmentManager.beginTransaction().add(contentContainerId, SettingsFragment(), SettingsFragment::class.java.name)
        .addToBackStack(SettingsFragment::class.java.name).commit()

    /** Clears the stored credentials and the profile session, and starts over, at the landing page. */
    override fun logoutUser() {
        val activity = activity ?: return
        activity.authProvider.logout {
            activity.configViewModel.userPreferenceRepository.clearSession()
            restart()
        }
    }

    /** The dock's tabs: each opens its page in the dock's content area. */
    private fun showTab(fragment: Fragment) {
        val dock = fragmentManager.findFragmentById(contentContainerId) as? DockNavigationFragment ?: return
        dock.childFragmentManager.beginTransaction().replace(R.id.dock_content, fragment).commit()
    }

    override fun goToHome() = showTab(HomeFragment())

    override fun goToMovies() = showTab(MoviesFragment())

    override fun goToShows() = showTab(ShowsFragment())

    override fun goToWatchlist() = showTab(WatchlistFragment())

    override fun goToKidsSection() = showTab(KidsFragment())

    /** Playback runs in its own activity, so no player is shown over MainActivity's screens. */
    override fun hidePlayer() {}
}

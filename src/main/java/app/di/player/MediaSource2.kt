/*
 * Declares the field-injection entry points of the app's dependency graph: 37 named methods, one
 * per activity, fragment, view or the App object that receives its dependencies this way. An
 * implementer supplies only these named methods. The 22 inject overloads below are default methods
 * that forward to them and need no separate implementation. Callers holding a type without an
 * overload, such as MainActivity, App, LoginFragment or the four views, must call the named
 * method.
 */
package app.di.player

import app.auth3.LandingFragment
import app.devsettings.DevSettingsFragment
import app.genre.GenreLandingFragment
import app.hero.HeroBottomSheetFragment
import app.home.ContentDetailsFragment
import app.hud.HudContainerFragment
import app.hud.HudSynopsisFragment
import app.kids.KidsFragment
import app.pip.PlayerFragment
import app.playback2.PlaybackFragment
import app.profile.ProfileFragment
import app.settings.AboutFragment
import app.settings.HelpAndSupportFragment
import app.settings.MyAccountFragment
import app.settings.MyBingeFragment
import app.settings.SettingsFragment
import app.shows.ShowsFragment
import app.watchlist.WatchlistFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.ares.player.BingeVideoPlayerActivity
import collection.CollectionFragment
import home.HomeFragment
import hud.HudView
import login.LoginCodeFragment
import login.LoginFragment
import movies.MoviesFragment
import news.NewsFragment
import options.OptionsFragment
import overlay.PlayerOverlayView
import player.PlayerControlsView
import profile.HeaderFragment
import search.ui.SearchFragment
import splash.SplashFragment
import sports.SportsFragment
import tortazo.TortaZoFragment
import video.VideoView

/**
 * What the app's component gives the code that holds it: an inject method per activity, screen
 * and view it sets the fields of, each also reachable as inject(target) where callers use that
 * form.
 */
interface MediaSource2 {
    /**
     * The named methods differ by name and not only by parameter type, so an implementation can
     * tell them apart without overload resolution; their order carries no meaning.
     */
    fun injectMyAccountFragment(fragment: MyAccountFragment)
    fun injectShowsFragment(fragment: ShowsFragment)
    fun injectHelpAndSupportFragment(fragment: HelpAndSupportFragment)
    /**
     * The only entry that takes the application object itself rather than a screen or view, and it
     * has no inject overload.
     */
    fun injectApp(app: App)
    fun injectMoviesFragment(fragment: MoviesFragment)
    fun injectSearchFragment(fragment: SearchFragment)
    fun injectLoginFragment(fragment: LoginFragment)
    fun injectSportsFragment(fragment: SportsFragment)
    /**
     * MainActivity can be reached only by this name, while BingeVideoPlayerActivity also has an
     * inject overload.
     */
    fun injectMainActivity(activity: MainActivity)
    fun injectSplashFragment(fragment: SplashFragment)
    fun injectKidsFragment(fragment: KidsFragment)
    fun injectProfileFragment(fragment: ProfileFragment)
    fun injectContentDetailsFragment(fragment: ContentDetailsFragment)
    fun injectBingeVideoPlayerActivity(activity: BingeVideoPlayerActivity)
    fun injectOptionsFragment(fragment: OptionsFragment)
    fun injectAboutFragment(fragment: AboutFragment)
    fun injectHomeFragment(fragment: HomeFragment)
    fun injectSettingsFragment(fragment: SettingsFragment)
    fun injectNewsFragment(fragment: NewsFragment)
    /**
     * The four View targets (this one, VideoView, PlayerControlsView and HudView) have no inject
     * overload, so view code calls these named methods.
     */
    fun injectPlayerOverlayView(view: PlayerOverlayView)
    fun injectDevSettingsFragment(fragment: DevSettingsFragment)
    fun injectVideoView(view: VideoView)
    fun injectHeaderFragment(fragment: HeaderFragment)
    fun injectPlayerControlsView(view: PlayerControlsView)
    fun injectHudView(view: HudView)
    fun injectCollectionFragment(fragment: CollectionFragment)
    /**
     * LoginFragment and LoginCodeFragment both lack overloads, as do the MyAccount,
     * HelpAndSupport, Sports, Options, News, Header and Collection fragments.
     */
    fun injectLoginCodeFragment(fragment: LoginCodeFragment)
    fun injectMyBingeFragment(fragment: MyBingeFragment)
    fun injectWatchlistFragment(fragment: WatchlistFragment)
    fun injectLandingFragment(fragment: LandingFragment)
    fun injectPlaybackFragment(fragment: PlaybackFragment)
    fun injectPlayerFragment(fragment: PlayerFragment)
    fun injectHeroBottomSheetFragment(fragment: HeroBottomSheetFragment)
    fun injectGenreLandingFragment(fragment: GenreLandingFragment)
    fun injectHudSynopsisFragment(fragment: HudSynopsisFragment)
    fun injectHudContainerFragment(fragment: HudContainerFragment)
    fun injectTortaZoFragment(fragment: TortaZoFragment)

    /**
     * Overloads resolve by the argument's compile-time type; each body is one forwarding call, so
     * changing what a named method does changes its overload too.
     */
    fun inject(fragment: ShowsFragment) = injectShowsFragment(fragment)
    fun inject(fragment: MoviesFragment) = injectMoviesFragment(fragment)
    fun inject(fragment: SearchFragment) = injectSearchFragment(fragment)
    fun inject(fragment: SplashFragment) = injectSplashFragment(fragment)
    fun inject(fragment: KidsFragment) = injectKidsFragment(fragment)
    fun inject(fragment: ProfileFragment) = injectProfileFragment(fragment)
    fun inject(fragment: ContentDetailsFragment) = injectContentDetailsFragment(fragment)
    /**
     * The only overload taking an activity rather than a fragment.
     */
    fun inject(activity: BingeVideoPlayerActivity) = injectBingeVideoPlayerActivity(activity)
    fun inject(fragment: AboutFragment) = injectAboutFragment(fragment)
    fun inject(fragment: HomeFragment) = injectHomeFragment(fragment)
    fun inject(fragment: SettingsFragment) = injectSettingsFragment(fragment)
    fun inject(fragment: DevSettingsFragment) = injectDevSettingsFragment(fragment)
    fun inject(fragment: MyBingeFragment) = injectMyBingeFragment(fragment)
    fun inject(fragment: WatchlistFragment) = injectWatchlistFragment(fragment)
    fun inject(fragment: LandingFragment) = injectLandingFragment(fragment)
    fun inject(fragment: PlaybackFragment) = injectPlaybackFragment(fragment)
    fun inject(fragment: PlayerFragment) = injectPlayerFragment(fragment)
    fun inject(fragment: HeroBottomSheetFragment) = injectHeroBottomSheetFragment(fragment)
    fun inject(fragment: GenreLandingFragment) = injectGenreLandingFragment(fragment)
    fun inject(fragment: HudSynopsisFragment) = injectHudSynopsisFragment(fragment)
    fun inject(fragment: HudContainerFragment) = injectHudContainerFragment(fragment)
    /**
     * A new target needs a named method above; an overload here is optional and only forwards, so
     * without one callers use the named form.
     */
    fun inject(fragment: TortaZoFragment) = injectTortaZoFragment(fragment)
}

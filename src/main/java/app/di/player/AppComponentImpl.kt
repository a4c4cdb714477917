/*
 * Builds one application-wide object graph in the constructor, then fills fields on the App,
 * activities, fragments and views through the inject methods. The init block wires providers in
 * dependency order. Context, shared preferences and environment prefs come first, then the Auth0
 * credentials and token chain that feeds the AuthRepository, and then the OkHttpClient, Moshi and
 * Retrofit. After those come the API services made from Retrofit, the repositories over them, the
 * PlaybackController provider and the cast manager. Last come the player and controls view model
 * builders and the per-screen view model factories. Inject methods read only what init stored:
 * browse screens mostly get a factory passed through CachedProvider.lazy and
 * ViewModelProviderFactory, while player surfaces share two InstanceHolder objects.
 */
package app.di.player

import app.config.MetadataStore
import app.playback.MetadataCoordinator
import app.api.ResourceConfig
import scheduler.SchedulerProvider
import app.playback.QualityOptionsRepository
import app.playback.HomeContentRepository
import app.playback.ProfileConfigStore
import valsarex.SessionStatsStore
import analytics.PreferencesHolder
import app.network.NetworkStatus
import accountsettings.SettingsViewModelFactory
import app.di.ProviderFactory
import app.di.ApplicationModule
import android.content.Context
import android.content.SharedPreferences
import app.api.CdnService
import app.api.ConfigApi
import app.config.ConfigResources
import app.api.HomeApi
import app.api.MetadataApi
import app.api.PlayApi
import app.api.PlaybackCapabilitiesApi
import app.api.ProfileApi
import app.api.VideoService
import app.providers.AppContextHolder
import app.providers.ApplicationHolder
import app.providers.SharedPreferencesRepositoryFactory
import appcontext.DeviceTypeFactory
import app.providers.SharedPreferencesProvider
import app.di2.DiagnosticsProvider
import app.di2.AppModule
import app.di2.IoSchedulerProvider
import appmodule.ClientInfoFactory
import app.di2.MetadataRepositoryProvider
import app.di2.MetadataManagerProvider
import app.di2.ContextRepositoryProvider
import app.di2.ResourcesRepositoryProvider
import app.di2.ResourcesProvider
import app.di2.EnvironmentConfigProvider
import app.di2.LocalStorageProvider
import app.di2.UpNextProvider
import app.di2.QualityOptionsProvider
import app.di2.ProfileServiceProvider
import app.di2.ApiServiceProvider
import app.di2.ProfileRepositoryProvider
import app.di2.PlayerSettingsProvider
import app.di2.CaptionsServiceProvider
import au.com.velsarex.ares.App
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.ares.player.BingeVideoPlayerActivity
import auth.AuthModule
import app.auth.AuthRepository
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.cast3.CastConfig
import cast.CastManagerFactory
import app.cast2.CastManager
import casting.CastSession
import client.ClientInfo
import collection.CollectionFragment
import collection.CollectionViewModelFactory
import com.google.android.play.core.appupdate.AppUpdateManager
import com.squareup.moshi.Moshi
import controls.ControlsViewModelBuilder
import controls.ControlsViewModelFactory
import controls.ControlsViewModelFactoryImpl
import retrofit2.converter.moshi.MoshiConverterFactory
import app.home.ContentDetailsFragment
import details.ContentDetailsViewModelFactory
import app.devsettings.DevSettingsFragment
import app.environment.EnvironmentPrefs
import home.HomeFragment
import home.HomeViewModelFactory
import okhttp3.OkHttpClient
import hud.HudView
import providers.InstanceProvider
import app.auth2.AuthInterceptor
import app.auth2.TokenAuthenticator
import java.time.Clock
import app.kids.KidsFragment
import kids.KidsViewModelFactory
import app.auth3.LandingFragment
import com.auth0.android.authentication.storage.CredentialsManager
import login.LoginCodeFragment
import login.LoginCodeViewModelFactory
import login.LoginFragment
import login.LoginViewModelFactory
import login.LoginViewModelFactoryImpl
import loginviewmodel.LoginViewModelBuilder
import app.viewmodel.ViewModelFactory
import mainscreen.RateUsViewModelFactory
import movies.MoviesFragment
import movies.MoviesViewModelFactory
import app.locale.UiThreadUtil
import navigator.AppNavigator
import app.di.auth.ApiClientProvider
import app.di.auth.AuthRepositoryProvider
import app.di.auth.StorageProvider
import app.di.auth.CredentialsStorageProvider
import app.di.auth.Auth0StorageProvider
import news.NewsFragment
import news.NewsViewModelFactory
import options.OptionsFragment
import overlay.PlayerOverlayView
import platform.ProviderModule
import player.PlayerModule
import app.playback.internal.AnalyticsFactory
import app.playback.internal.RepositoryFactory
import player.PlayerControlsView
import player.PlayerViewModelBuilder
import app.pip.PlayerViewModelFactory
import player.PlayerViewModelFactoryImpl
import playerbindings.PlayerBindingFactory
import playback.controller.PlaybackController
import playerfactories.PlayerControllerFactory
import playerfactories.PlayerControlsFactory
import playerfactories.PlayerCoordinatorFactory
import playerfactories.PlayerEventsFactory
import playerfactories.PlayerStateFactory
import playerfactories.PlayerTracksFactory
import playerhud.HudCoordinatorFactory
import playerhud.HudStateFactory
import playerlifecycle.LazyPlayerViewModelFactory
import profile.HeaderFragment
import app.profile.ProfileFragment
import repository.PlaybackCoordinatorFactory
import app.playback.PlaybackRepository
import repository.PlaybackStatsFactory
import app.playback.ProfileRepository
import repository.StreamRepositoryFactory
import app.playback.UserPreferenceRepository
import retrofit2.Retrofit
import scoping.CachedProvider
import scoping.InstanceHolder
import search.ui.SearchFragment
import app.profile.ServicesFactory
import app.tokenservice.TokenService
import app.settings.AboutFragment
import app.settings.HelpAndSupportFragment
import app.settings.MyAccountFragment
import app.settings.MyBingeFragment
import app.settings.DependencyProvider
import app.settings.SettingsFragment
import app.shows.ShowsFragment
import splash.SplashFragment
import splashviewmodel.SplashViewModelFactory
import sports.SportsFragment
import sports.SportsViewModelFactory
import marketing.AnalyticsManager
import app.tasks.AppUpdateChecker
import update.AppUpdateFactory
import video.VideoView
import analytics.ViewModelProviderFactory
import app.watchlist.WatchlistFragment
import app.genre.GenreLandingFragment
import app.genre.GenreViewModel
import app.hero.HeroBottomSheetFragment
import app.hud.HudContainerFragment
import app.hud.HudSynopsisFragment
import app.multiview.MultiViewViewModel
import app.pip.PlayerFragment
import app.playback2.PlaybackFragment
import hudmodel.HudVM
import player.VideoPlayerActivityVM
import tortazo.TortaZoFragment
import javax.inject.Provider
import watchlistviewmodel.WatchlistViewModelFactory

/**
 * All nine constructor arguments are plain parameters, so they can be read only inside init.
 * uiThreadUtil, providerModule and playerModule are also copied into fields. analyticsModule is
 * read once, for the AnalyticsManager provider, and castConfig goes only to the cast session and
 * cast manager.
 */
class AppComponentImpl(
    providerModule: ProviderModule,
    analyticsModule: ApplicationModule,
    authModule: AuthModule,
    appContextHolder: AppContextHolder,
    uiThreadUtil: UiThreadUtil,
    appModule: AppModule,
    applicationHolder: ApplicationHolder,
    playerModule: PlayerModule,
    castConfig: CastConfig
) : AppComponent {

    @JvmField val uiThreadUtil: UiThreadUtil
    @JvmField val providerModule: ProviderModule
    @JvmField val playerModule: PlayerModule
    /**
     * Built from ModuleFactory over uiThreadUtil. navigator() reads it, several injectors call
     * get() on it directly, and the two login navigator factories receive this provider object
     * itself rather than a navigator.
     */
    @JvmField var navigatorProvider: InstanceProvider<AppNavigator>
    /**
     * Comes from the same ModuleFactory class as the navigator, but given appContextHolder and 1
     * instead of uiThreadUtil and 0. Many providers below take it, from shared storage and the
     * MetadataStore to the playback coordinator.
     */
    @JvmField var contextProvider: InstanceProvider<Context>
    @JvmField var sharedPreferencesProvider: InstanceProvider<SharedPreferences>
    /**
     * Built from appModule, the SharedPreferences provider and a MoshiProvider over providerModule
     * that exists only for this call. Both the auth chain and the playback coordinator take this
     * EnvironmentPrefs provider.
     */
    @JvmField var environmentConfigProvider: InstanceProvider<EnvironmentPrefs>
    /**
     * Kept as a bare factory, not passed through CachedProvider.cached. It is handed to the
     * Auth0StorageProvider, to the DependencyProvider in the TokenService chain and to the
     * AuthRepository provider.
     */
    @JvmField var environmentContextFactory: AuthServiceProvider
    @JvmField var networkDependencyFactory: Auth0StorageProvider
    @JvmField var authDependencyFactory: MiscServiceProvider
    @JvmField var authServiceFactory: StorageProvider
    /**
     * Holds the Auth0 CredentialsManager provider. It is given authDependencyFactory and the
     * context-based StorageProvider, and the AuthRepository provider is its only consumer in init.
     */
    @JvmField var httpLoggerProvider: InstanceProvider<CredentialsManager>
    /**
     * Holds the TokenService provider. It is built from an AuthServiceProvider over authModule,
     * the ApiClientProvider, AppServiceProvider and DependencyProvider chain, and the
     * context-based StorageProvider.
     */
    @JvmField var sessionManagerProvider: InstanceProvider<TokenService>
    /**
     * Holds the AuthRepository provider, the most widely shared dependency here. The auth
     * interceptor, the token authenticator, the quality-options and playback repositories, the
     * playback coordinator and many screen factories all take it.
     */
    @JvmField var authProviderProvider: InstanceProvider<AuthRepository>
    /**
     * Holds the NetworkStatus provider, made from appModule, context and shared preferences. It
     * goes into the OkHttpClient factory and the playback coordinator, and MainActivity and
     * DevSettingsFragment read it directly.
     */
    @JvmField var networkSettingsProvider: InstanceProvider<NetworkStatus>
    @JvmField var authInterceptorProvider: InstanceProvider<AuthInterceptor>
    @JvmField var tokenAuthenticatorProvider: InstanceProvider<TokenAuthenticator>
    /**
     * Holds the OkHttpClient provider. Its factory is given the NetworkStatus, AuthInterceptor and
     * TokenAuthenticator providers, so the HTTP client sits downstream of the whole auth chain.
     */
    @JvmField var httpClientProvider: InstanceProvider<OkHttpClient>
    @JvmField var callAdapterFactoryProvider: InstanceProvider<RxJava2CallAdapterFactory>
    @JvmField var moshiProvider: InstanceProvider<Moshi>
    @JvmField var converterFactoryProvider: InstanceProvider<MoshiConverterFactory>
    /**
     * Holds the Retrofit provider, whose factory is given the OkHttpClient, RxJava2 call adapter
     * and Moshi converter providers. Exactly eight providers in init take this one, one for each
     * API or service type made from Retrofit.
     */
    @JvmField var restClientProvider: InstanceProvider<Retrofit>
    @JvmField var configApiProvider: InstanceProvider<MetadataApi>
    @JvmField var localCacheProvider: InstanceProvider<MetadataStore>
    /**
     * Holds the MetadataCoordinator provider, built from the MetadataApi provider and the
     * MetadataStore provider. The ResourceConfig provider takes it, and so does the splash screen
     * factory.
     */
    @JvmField var configRepositoryProvider: InstanceProvider<MetadataCoordinator>
    /**
     * Holds the ResourceConfig provider, made from the MetadataCoordinator, EnvironmentPrefs and
     * Moshi providers. Almost every repository built after it takes this provider.
     */
    @JvmField var configResourcesProvider: InstanceProvider<ResourceConfig>
    @JvmField var homeApiProvider: InstanceProvider<PlaybackCapabilitiesApi>
    @JvmField var platformContextFactory: MiscServiceProvider
    /**
     * Holds the SchedulerProvider provider, made from ApiClientProvider with appModule and 1. It
     * reaches almost every repository and view model factory, and SearchFragment.settings receives
     * its value directly.
     */
    @JvmField var userSettingsProvider: InstanceProvider<SchedulerProvider>
    /**
     * Yields the QualityOptionsRepository. It is built from the AuthRepository, ResourceConfig and
     * PlaybackCapabilitiesApi providers, the platform context factory and the SchedulerProvider
     * provider.
     */
    @JvmField var profileRepositoryProvider: InstanceProvider<QualityOptionsRepository>
    @JvmField var metadataApiProvider: InstanceProvider<HomeApi>
    /**
     * Yields the HomeContentRepository. The content screens' factories, the profile factories and
     * the HUD view model take it.
     */
    @JvmField var userPreferenceRepositoryProvider: InstanceProvider<HomeContentRepository>
    @JvmField var playApiProvider: InstanceProvider<ProfileApi>
    /**
     * Yields the ProfileRepository, built by AnalyticsFactory from the ProfileApi and
     * ResourceConfig providers. The search-services factory and the splash factory read it.
     */
    @JvmField var playbackRepositoryProvider: InstanceProvider<ProfileRepository>
    @JvmField var profileApiProvider: InstanceProvider<VideoService>
    @JvmField var playbackCapabilitiesApiProvider: InstanceProvider<CdnService>
    /**
     * Yields the PlaybackRepository, built by RepositoryFactory from the VideoService, CdnService,
     * AuthRepository and ResourceConfig providers.
     */
    @JvmField var qualityOptionsRepositoryProvider: InstanceProvider<PlaybackRepository>
    @JvmField var analyticsManagerProvider: InstanceProvider<AnalyticsManager>
    @JvmField var cdnServiceProvider: InstanceProvider<ConfigApi>
    @JvmField var clientInfoProvider: InstanceProvider<ClientInfo>
    @JvmField var contentRepositoryProvider: InstanceProvider<ProfileConfigStore>
    /**
     * Yields ConfigResources, built from context and the ProfileConfigStore provider. Most screen
     * view model factories take it as their first argument.
     */
    @JvmField var contentManagerProvider: InstanceProvider<ConfigResources>
    /**
     * Yields the UserPreferenceRepository. Its inputs include the AuthInterceptor provider, and
     * DevSettingsFragment.sharedPreferences receives its value.
     */
    @JvmField var sessionRepositoryProvider: InstanceProvider<UserPreferenceRepository>
    @JvmField var appPreferencesProvider: InstanceProvider<SessionStatsStore>
    @JvmField var castSessionProvider: InstanceProvider<CastSession>
    /**
     * DeviceTypeFactory over appContextHolder, kept bare. It goes to the stream repository
     * factory, the playback coordinator and the session factory handed to the PlaybackController.
     */
    @JvmField var deviceTypeFactory: DeviceTypeFactory
    @JvmField var streamRepositoryFactory: StreamRepositoryFactory
    @JvmField var videoServiceProvider: InstanceProvider<PlayApi>
    @JvmField var videoContextFactory: ResourcesProvider
    @JvmField var clockProvider: InstanceProvider<Clock>
    /**
     * Holds the PlaybackController provider, where the app graph meets the player graph. Every
     * player-side factory built after it takes it, and injectVideoView reads trayBinder from its
     * value.
     */
    @JvmField var playerConfigProvider: InstanceProvider<PlaybackController>
    @JvmField var playerAppServiceFactory: app.di2.AuthServiceProvider
    @JvmField var playerProfileServiceFactory: CaptionsServiceProvider
    /**
     * Holds the CastManager provider, made from castConfig, the CastSession provider and two
     * PlaybackController-based factories. MainActivity, BingeVideoPlayerActivity and most browse
     * screens read it.
     */
    @JvmField var castManagerProvider: InstanceProvider<CastManager>

    // Instances held unscoped and handed out as they are
    @JvmField var playerViewModelFactoryHolder: InstanceHolder<PlayerViewModelFactory>
    /**
     * Holds the one ControlsViewModelFactoryImpl made in init. PlaybackFragment, PlayerFragment,
     * PlayerControlsView and HudView all read .instance from this same holder.
     */
    @JvmField var controlsViewModelFactoryHolder: InstanceHolder<ControlsViewModelFactory>
    /**
     * This ViewModelFactory takes the ProfileConfigStore, UserPreferenceRepository,
     * ConfigResources and SchedulerProvider providers. MainActivity and HomeFragment both receive
     * it.
     */
    @JvmField var configViewModelFactory: ViewModelFactory
    @JvmField var rateUsViewModelFactory: RateUsViewModelFactory
    @JvmField var aboutViewModelFactory: DependencyProvider
    @JvmField var loginViewModelFactoryHolder: InstanceHolder<LoginViewModelFactory>
    @JvmField var loginCodeViewModelFactory: LoginCodeViewModelFactory
    @JvmField var helpAndSupportViewModelFactory: PlayerServiceProvider
    /**
     * Holds the PreferencesHolder provider, built from appContextHolder, context and shared
     * preferences. Only contentDetailsViewModelFactory takes it.
     */
    @JvmField var deviceSettingsProvider: InstanceProvider<PreferencesHolder>
    @JvmField var contentDetailsViewModelFactory: ContentDetailsViewModelFactory
    @JvmField var landingViewModelFactory: HomeViewModelFactory
    /**
     * ModuleValueFactory is built three times in init with different arguments: here with
     * ConfigResources, for the CastSession provider, and for the update check.
     */
    @JvmField var myAccountViewModelFactory: ModuleValueFactory
    @JvmField var myBingeViewModelFactory: app.settings.ViewModelFactory
    @JvmField var searchViewModelFactory: ServicesFactory
    @JvmField var settingsViewModelFactory: SettingsViewModelFactory
    @JvmField var appUpdateManagerProvider: InstanceProvider<AppUpdateManager>
    @JvmField var appUpdateCheckerProvider: InstanceProvider<AppUpdateChecker>
    @JvmField var splashViewModelFactory: SplashViewModelFactory
    /**
     * Built by RepositoryFactory, the same class as the PlaybackRepository provider, but over the
     * AuthRepository, HomeContentRepository, UserPreferenceRepository, SessionStatsStore and
     * platform context inputs. BingeVideoPlayerActivity and HudSynopsisFragment both use it.
     */
    @JvmField var profileViewModelFactory: RepositoryFactory
    @JvmField var profileActionsViewModelFactory: app.content.ProviderFactory
    @JvmField var moviesViewModelFactory: MoviesViewModelFactory
    /**
     * Shows, kids and genre each get their own KidsViewModelFactory object, built from the same
     * five providers and differing only in the trailing number, 1, 0 and 2.
     */
    @JvmField var showsViewModelFactory: KidsViewModelFactory
    @JvmField var kidsViewModelFactory: KidsViewModelFactory
    @JvmField var homeViewModelFactory: HomeViewModelFactory
    @JvmField var sportsViewModelFactory: SportsViewModelFactory
    @JvmField var newsViewModelFactory: NewsViewModelFactory
    @JvmField var collectionViewModelFactory: CollectionViewModelFactory
    @JvmField var watchlistViewModelFactory: WatchlistViewModelFactory
    @JvmField var genreViewModelFactory: KidsViewModelFactory
    /**
     * Assigned the same PlayerBindingFactory object that is the last argument of
     * PlayerViewModelBuilder, cast with typed().
     */
    @JvmField var multiViewViewModelProvider: InstanceProvider<MultiViewViewModel>

    /**
     * Every line reads only providers assigned above it. Kotlin rejects reading a property before
     * its assignment in init, so moving a line above one of its inputs fails to compile, and every
     * property must be assigned before the block ends.
     */
    init {
        this.uiThreadUtil = uiThreadUtil
        this.providerModule = providerModule
        this.playerModule = playerModule
        navigatorProvider = CachedProvider.cached(ModuleFactory(uiThreadUtil, 0))
        contextProvider = CachedProvider.cached(ModuleFactory(appContextHolder, 1))
        // Built from applicationHolder rather than contextProvider. Environment prefs, network
        // status, several repositories, the playback statistics factory and
        // DevSettingsFragment.prefs take it.
        sharedPreferencesProvider = CachedProvider.cached(SharedPreferencesProvider(applicationHolder))
        // Local MoshiProvider over providerModule with 0, used only by the environment prefs
        // provider. The graph's Moshi provider is a separate MoshiProvider object over appModule
        // with 1.
        val platformInstanceFactory = MoshiProvider(providerModule, 0)
        environmentConfigProvider = CachedProvider.cached(
            EnvironmentConfigProvider(appModule, sharedPreferencesProvider, platformInstanceFactory)
        )
        // The same AuthServiceProvider class appears again at the TokenService provider with
        // authModule and 1, and without a module to join player factories. A different class,
        // app.di2.AuthServiceProvider, is used for TokenAuthenticator and HomeApi.
        environmentContextFactory = AuthServiceProvider(providerModule, contextProvider, environmentConfigProvider, 0)
        networkDependencyFactory = Auth0StorageProvider(authModule, environmentContextFactory)
        authDependencyFactory = MiscServiceProvider(authModule, networkDependencyFactory, 1)
        // The context-based storage factory is shared by the CredentialsManager provider and the
        // TokenService provider.
        authServiceFactory = StorageProvider(authModule, contextProvider, 0)
        httpLoggerProvider = CachedProvider.cached(
            CredentialsStorageProvider(authModule, authDependencyFactory, authServiceFactory)
        )
        // The ApiClientProvider, AppServiceProvider and DependencyProvider chain exists only to
        // feed the TokenService provider. Its locals are not stored in fields.
        val authModuleFactory = ApiClientProvider(authModule, 0)
        val authModuleDependencyFactory = AppServiceProvider(authModule, authModuleFactory, 1)
        val sessionBindingFactory = DependencyProvider(authModuleDependencyFactory, environmentContextFactory, 1)
        sessionManagerProvider = CachedProvider.cached(
            AuthServiceProvider(authModule, sessionBindingFactory, authServiceFactory, 1)
        )
        // The CredentialsManager and TokenService providers, both built just above, are inputs
        // here, so they have to come before this line.
        authProviderProvider = CachedProvider.cached(
            AuthRepositoryProvider(
                authModule,
                environmentContextFactory,
                networkDependencyFactory,
                httpLoggerProvider,
                authDependencyFactory,
                sessionManagerProvider
            )
        )
        networkSettingsProvider = CachedProvider.cached(
            LocalStorageProvider(appModule, contextProvider, sharedPreferencesProvider)
        )
        // The AuthInterceptor and TokenAuthenticator providers both take the AuthRepository
        // provider, which is why the HTTP client is wired only after the whole auth chain.
        authInterceptorProvider = CachedProvider.cached(AuthHeaderProvider(appModule, authProviderProvider, 1))
        tokenAuthenticatorProvider = CachedProvider.cached(app.di2.AuthServiceProvider(appModule, authProviderProvider, 1))
        httpClientProvider = CachedProvider.cached(
            ViewModelFactory(appModule, networkSettingsProvider, authInterceptorProvider, tokenAuthenticatorProvider)
        )
        // The RxJava2 call adapter and Moshi converter providers have no auth inputs. Only the
        // Retrofit factory uses them.
        callAdapterFactoryProvider = CachedProvider.cached(IoSchedulerProvider(appModule))
        // This Moshi provider also reaches the MetadataStore, the ResourceConfig provider and the
        // ProfileConfigStore provider.
        moshiProvider = CachedProvider.cached(MoshiProvider(appModule, 1))
        converterFactoryProvider = CachedProvider.cached(MiscServiceProvider(appModule, moshiProvider, 2))
        restClientProvider = CachedProvider.cached(
            app.content.ProviderFactory(appModule, httpClientProvider, callAdapterFactoryProvider, converterFactoryProvider)
        )
        // The first of the eight Retrofit-based providers. This one yields MetadataApi, which the
        // MetadataCoordinator combines with the local MetadataStore.
        configApiProvider = CachedProvider.cached(DiagnosticsProvider(appModule, restClientProvider, 0))
        localCacheProvider = CachedProvider.cached(ResourcesProvider(appModule, contextProvider, moshiProvider))
        configRepositoryProvider = CachedProvider.cached(
            MetadataRepositoryProvider(appModule, configApiProvider, localCacheProvider)
        )
        // ResourceConfig is needed by almost everything after this point, so it sits before the
        // repositories that take it.
        configResourcesProvider = CachedProvider.cached(
            MetadataManagerProvider(appModule, configRepositoryProvider, environmentConfigProvider, moshiProvider)
        )
        homeApiProvider = CachedProvider.cached(PlayerStateProvider(appModule, restClientProvider, 1))
        // A bare MiscServiceProvider over providerModule and context. The same class is also built
        // for the auth dependency factory, the Moshi converter and a player factory, with 1, 2 and
        // 3.
        platformContextFactory = MiscServiceProvider(providerModule, contextProvider, 0)
        userSettingsProvider = CachedProvider.cached(ApiClientProvider(appModule, 1))
        profileRepositoryProvider = CachedProvider.cached(
            QualityOptionsProvider(
                appModule,
                authProviderProvider,
                configResourcesProvider,
                homeApiProvider,
                platformContextFactory,
                userSettingsProvider
            )
        )
        // This app.di2.AuthServiceProvider over Retrofit with 0 yields HomeApi. The
        // HomeContentRepository and the stream repository factory take it.
        metadataApiProvider = CachedProvider.cached(app.di2.AuthServiceProvider(appModule, restClientProvider, 0))
        userPreferenceRepositoryProvider = CachedProvider.cached(
            PlayerSettingsProvider(
                appModule,
                profileRepositoryProvider,
                userSettingsProvider,
                metadataApiProvider,
                sharedPreferencesProvider,
                configResourcesProvider
            )
        )
        playApiProvider = CachedProvider.cached(ProfileServiceProvider(appModule, restClientProvider, 0))
        // AnalyticsFactory here takes appModule, ProfileApi and ResourceConfig. A second
        // AnalyticsFactory object, taking the user-preference provider, platform context and
        // device type, becomes the session factory for the PlaybackController.
        playbackRepositoryProvider = CachedProvider.cached(
            AnalyticsFactory(appModule, playApiProvider, configResourcesProvider)
        )
        profileApiProvider = CachedProvider.cached(CaptionsServiceProvider(appModule, restClientProvider, 0))
        playbackCapabilitiesApiProvider = CachedProvider.cached(ApiServiceProvider(appModule, restClientProvider, 0))
        qualityOptionsRepositoryProvider = CachedProvider.cached(
            RepositoryFactory(
                appModule,
                profileApiProvider,
                playbackCapabilitiesApiProvider,
                authProviderProvider,
                configResourcesProvider
            )
        )
        // The AnalyticsManager provider is the only use of analyticsModule. App, MainActivity and
        // several fragments read its value directly.
        analyticsManagerProvider = CachedProvider.cached(ProviderFactory(analyticsModule, 0))
        cdnServiceProvider = CachedProvider.cached(ApiServiceProvider(appModule, restClientProvider, 1))
        clientInfoProvider = CachedProvider.cached(ClientInfoFactory(appModule))
        // ProfileConfigStore takes seven inputs, among them the ConfigApi provider,
        // ResourceConfig, shared preferences, Moshi and ClientInfo.
        contentRepositoryProvider = CachedProvider.cached(
            ResourcesRepositoryProvider(
                appModule,
                cdnServiceProvider,
                configResourcesProvider,
                sharedPreferencesProvider,
                moshiProvider,
                clientInfoProvider,
                userSettingsProvider
            )
        )
        contentManagerProvider = CachedProvider.cached(
            ContextRepositoryProvider(appModule, contextProvider, contentRepositoryProvider)
        )
        // UserPreferenceRepository depends on the AuthInterceptor provider, ProfileApi and
        // ResourceConfig, so it must follow the HTTP and API wiring.
        sessionRepositoryProvider = CachedProvider.cached(
            ProfileRepositoryProvider(
                appModule,
                sharedPreferencesProvider,
                playApiProvider,
                configResourcesProvider,
                authInterceptorProvider,
                userSettingsProvider
            )
        )
        // This ApiServiceProvider takes appContextHolder and shared preferences with 2. The two
        // earlier ApiServiceProvider objects take appModule and Retrofit.
        appPreferencesProvider = CachedProvider.cached(
            ApiServiceProvider(appContextHolder, sharedPreferencesProvider, 2)
        )
        castSessionProvider = CachedProvider.cached(ModuleValueFactory(castConfig, 2))
        deviceTypeFactory = DeviceTypeFactory(appContextHolder)
        // Kept bare as a field. The playback coordinator and the PlaybackController factory both
        // take this one StreamRepositoryFactory object.
        streamRepositoryFactory = StreamRepositoryFactory(
            metadataApiProvider,
            sharedPreferencesProvider,
            userSettingsProvider,
            contentManagerProvider,
            configResourcesProvider,
            profileRepositoryProvider,
            deviceTypeFactory
        )
        videoServiceProvider = CachedProvider.cached(UpNextProvider(appModule, restClientProvider, 0))
        // ResourcesProvider here takes three providers and no module, unlike the MetadataStore
        // provider built from the same class. The PlaybackController receives it through two
        // paths, directly and through the coordinator.
        videoContextFactory = ResourcesProvider(contextProvider, videoServiceProvider, userSettingsProvider)
        // java.time.Clock provider from providerModule. The playback coordinator and the playback
        // statistics factory take it.
        clockProvider = CachedProvider.cached(ClockProvider(providerModule))
        // A local factory with sixteen inputs, spanning auth, config, repositories, the PlayApi
        // service, network status, environment prefs, the clock and the device type. Only the
        // PlaybackController factory uses it.
        val playbackCoordinatorFactory = PlaybackCoordinatorFactory(
            contextProvider,
            authProviderProvider,
            configResourcesProvider,
            sessionRepositoryProvider,
            userPreferenceRepositoryProvider,
            streamRepositoryFactory,
            videoContextFactory,
            videoServiceProvider,
            networkSettingsProvider,
            platformContextFactory,
            environmentConfigProvider,
            clockProvider,
            contentRepositoryProvider,
            profileRepositoryProvider,
            userSettingsProvider,
            deviceTypeFactory
        )
        val playbackStatsFactory = PlaybackStatsFactory(
            sessionRepositoryProvider,
            configResourcesProvider,
            profileRepositoryProvider,
            platformContextFactory,
            clockProvider,
            sharedPreferencesProvider
        )
        val playbackSessionFactory = AnalyticsFactory(
            sessionRepositoryProvider,
            platformContextFactory,
            deviceTypeFactory
        )
        // The PlaybackController provider collects the coordinator, stream, statistics, session
        // and video context factories. Everything under the player graph derives from this one
        // provider.
        playerConfigProvider = CachedProvider.cached(
            PlayerConfigProvider(
                playerModule,
                playbackCoordinatorFactory,
                streamRepositoryFactory,
                playbackStatsFactory,
                playbackSessionFactory,
                videoContextFactory
            )
        )
        // These two PlaybackController-based factories are stored as fields because both the cast
        // manager and the player graph below take them.
        playerAppServiceFactory = app.di2.AuthServiceProvider(playerModule, playerConfigProvider, 2)
        playerProfileServiceFactory = CaptionsServiceProvider(playerModule, playerConfigProvider, 1)
        // CastManager takes the two player factories, so it sits downstream of the
        // PlaybackController provider and is built after it.
        castManagerProvider = CachedProvider.cached(
            CastManagerFactory(castConfig, castSessionProvider, playerAppServiceFactory, playerProfileServiceFactory)
        )

        // Player graph built on top of the player config
        val playerStateFactory = PlayerStateFactory(playerModule, playerConfigProvider)
        val playerSettingsFactory = DependencyProvider(playerModule, playerConfigProvider)
        // typed() casts to InstanceProvider<T>; only InstanceProvider is checked at runtime, and T
        // is erased. PlayerEventsFactory is built twice from the same PlaybackController provider,
        // with 1 here and 0 for the base events factory, giving two separate objects.
        val playerEventsFactory = PlayerEventsFactory(playerModule, typed(playerConfigProvider), 1)
        val playerServiceFactory = PlayerStateProvider(playerModule, playerConfigProvider, 2)
        val playerApiServiceFactory = DiagnosticsProvider(playerModule, playerConfigProvider, 1)
        val playerDependentFactory = MiscServiceProvider(playerModule, playerConfigProvider, 3)
        val playerAuthServiceFactory = StorageProvider(playerModule, playerConfigProvider, 1)
        val playerVideoServiceFactory = UpNextProvider(playerModule, playerConfigProvider, 1)
        val playerPairFactory = PlayerServiceProvider(playerModule, playerConfigProvider, 2)
        val playerSingleDependencyFactory = AuthHeaderProvider(playerModule, playerConfigProvider, 2)
        val playerControllerFactory = PlayerControllerFactory(playerModule, typed(playerConfigProvider), 1)
        val playerTracksFactory = PlayerTracksFactory(playerModule, playerConfigProvider)
        val playerBaseEventsFactory = PlayerEventsFactory(playerModule, typed(playerConfigProvider), 0)
        // The coordinator takes fourteen player factories plus playerModule, including both event
        // factories and both fields built for the cast manager.
        val playerCoordinatorFactory = PlayerCoordinatorFactory(
            playerModule,
            playerSettingsFactory,
            playerEventsFactory,
            playerProfileServiceFactory,
            playerServiceFactory,
            playerApiServiceFactory,
            playerDependentFactory,
            playerAuthServiceFactory,
            playerVideoServiceFactory,
            playerPairFactory,
            playerSingleDependencyFactory,
            playerControllerFactory,
            playerAppServiceFactory,
            playerTracksFactory,
            playerBaseEventsFactory
        )
        // The same app.settings.ViewModelFactory class as myBingeViewModelFactory, here built over
        // playerModule and the PlaybackController provider.
        val playerMyBingeFactory = app.settings.ViewModelFactory(playerModule, playerConfigProvider)
        val playerControlsFactory = PlayerControlsFactory(
            playerModule,
            typed(playerMyBingeFactory),
            typed(playerServiceFactory),
            typed(playerPairFactory)
        )
        // PlayerControllerFactory with 0 is a separate object from the one with 1 above. The HUD
        // state, the HUD coordinator, the update factory and the joined factory all use this base
        // one.
        val playerBaseControllerFactory = PlayerControllerFactory(playerModule, typed(playerConfigProvider), 0)
        // PlayerBindingFactory is built three times: over the base controller with 0, over the
        // settings factory with 2, and over the auth-service player factory with 1.
        val controllerBindingFactory = PlayerBindingFactory(playerBaseControllerFactory, 0)
        val hudStateFactory = HudStateFactory(
            playerProfileServiceFactory,
            playerBaseControllerFactory,
            playerAppServiceFactory
        )
        val settingsBindingFactory = PlayerBindingFactory(playerSettingsFactory, 2)
        // AppUpdateFactory with two player factories and 1. The app update checker uses a separate
        // AppUpdateFactory object with 0.
        val playerUpdateFactory = AppUpdateFactory(playerEventsFactory, playerBaseControllerFactory, 1)
        // The HUD coordinator takes the player coordinator, the base controller, two service
        // factories, the HUD state, the settings binding and the update factory.
        val hudCoordinatorFactory = HudCoordinatorFactory(
            playerCoordinatorFactory,
            playerBaseControllerFactory,
            playerServiceFactory,
            playerApiServiceFactory,
            hudStateFactory,
            settingsBindingFactory,
            playerUpdateFactory
        )
        val authBindingFactory = PlayerBindingFactory(playerAuthServiceFactory, 1)
        // The multi-view view model the player view model takes is also the playback screen's.
        multiViewViewModelProvider = typed(authBindingFactory)
        // Nine typed providers go to the builder. The state, coordinator, controls and
        // controller-binding factories are the same objects that ControlsViewModelBuilder receives
        // below.
        val playerViewModelBuilder = PlayerViewModelBuilder(
            typed(playerStateFactory),
            typed(playerCoordinatorFactory),
            typed(playerControlsFactory),
            typed(controllerBindingFactory),
            typed(playerAppServiceFactory),
            typed(playerSingleDependencyFactory),
            typed(playerAuthServiceFactory),
            typed(hudCoordinatorFactory),
            typed(authBindingFactory)
        )
        // The only PlayerViewModelFactoryImpl made here. Every injector that needs a player view
        // model factory reads it from this holder.
        playerViewModelFactoryHolder =
            InstanceHolder<PlayerViewModelFactory>(PlayerViewModelFactoryImpl(playerViewModelBuilder))
        // A ProfileServiceProvider over the PlaybackController with 1. It is used only by the
        // controls builder, while the one over Retrofit with 0 yields ProfileApi.
        val playServiceFactory = ProfileServiceProvider(playerModule, playerConfigProvider, 1)
        // MoviesViewModelFactory with 1 over five player factories. The movies screen's
        // MoviesViewModelFactory is a separate object built from app repositories with 0.
        val playerMoviesFactory = MoviesViewModelFactory(
            playerStateFactory,
            playerCoordinatorFactory,
            controllerBindingFactory,
            playerVideoServiceFactory,
            playerSingleDependencyFactory,
            1
        )
        // This AuthServiceProvider has no module argument. It joins the base controller, tracks and
        // state factories built above.
        val playerCombinedFactory = AuthServiceProvider(playerBaseControllerFactory, playerTracksFactory, playerStateFactory)
        // Auth0StorageProvider here joins the base events and state factories. It is the same
        // class as networkDependencyFactory, used with different inputs.
        val playerNetworkFactory = Auth0StorageProvider(playerBaseEventsFactory, playerStateFactory)
        val playerAnalyticsFactory = ProviderFactory(playerModule, 1)
        // Thirteen typed providers, including the movies-class, joined and network-class factories
        // built just above, which nothing else takes.
        val controlsViewModelBuilder = ControlsViewModelBuilder(
            typed(playerStateFactory),
            typed(playerMyBingeFactory),
            typed(playerPairFactory),
            typed(playerControllerFactory),
            typed(playerEventsFactory),
            typed(playServiceFactory),
            typed(playerCoordinatorFactory),
            typed(playerControlsFactory),
            typed(controllerBindingFactory),
            typed(playerMoviesFactory),
            typed(playerCombinedFactory),
            typed(playerNetworkFactory),
            typed(playerAnalyticsFactory)
        )
        controlsViewModelFactoryHolder =
            InstanceHolder<ControlsViewModelFactory>(ControlsViewModelFactoryImpl(controlsViewModelBuilder))

        // This ViewModelFactory is the same class used for the OkHttpClient provider, but built
        // from four app repository providers.
        configViewModelFactory = ViewModelFactory(
            contentRepositoryProvider,
            sessionRepositoryProvider,
            contentManagerProvider,
            userSettingsProvider
        )
        rateUsViewModelFactory = RateUsViewModelFactory(
            appPreferencesProvider,
            configResourcesProvider,
            analyticsManagerProvider,
            clientInfoProvider,
            contentManagerProvider,
            authProviderProvider,
            userSettingsProvider
        )
        aboutViewModelFactory = DependencyProvider(contentManagerProvider, sessionRepositoryProvider, 0)
        // The login navigator factory gets navigatorProvider itself, not a navigator from
        // navigator(), so the navigator() step does not apply on this path.
        val loginNavigatorFactory = PlayerStateProvider(uiThreadUtil, navigatorProvider, 0)
        val loginViewModelBuilder = LoginViewModelBuilder(
            contentManagerProvider,
            sessionRepositoryProvider,
            analyticsManagerProvider,
            loginNavigatorFactory
        )
        // Held in an InstanceHolder like the two player factories. injectLoginFragment reads
        // .instance instead of wrapping it.
        loginViewModelFactoryHolder =
            InstanceHolder<LoginViewModelFactory>(LoginViewModelFactoryImpl(loginViewModelBuilder))
        // The login code screen uses an AuthHeaderProvider over uiThreadUtil and navigatorProvider
        // with 0. The AuthInterceptor provider uses the same class with appModule and 1.
        val loginCodeNavigatorFactory = AuthHeaderProvider(uiThreadUtil, navigatorProvider, 0)
        loginCodeViewModelFactory = LoginCodeViewModelFactory(
            contentManagerProvider,
            sessionRepositoryProvider,
            loginCodeNavigatorFactory,
            userSettingsProvider
        )
        helpAndSupportViewModelFactory = PlayerServiceProvider(contentManagerProvider, sessionRepositoryProvider)
        deviceSettingsProvider = CachedProvider.cached(
            SharedPreferencesRepositoryFactory(appContextHolder, contextProvider, sharedPreferencesProvider)
        )
        // Its six inputs include the PreferencesHolder provider built just above, so this line has
        // to follow it.
        contentDetailsViewModelFactory = ContentDetailsViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            sessionRepositoryProvider,
            analyticsManagerProvider,
            deviceSettingsProvider
        )
        // HomeViewModelFactory with 1 takes the analytics manager first. homeViewModelFactory uses
        // 0 and takes analytics last, so argument order differs between the two objects.
        landingViewModelFactory = HomeViewModelFactory(
            analyticsManagerProvider,
            contentManagerProvider,
            authProviderProvider,
            sessionRepositoryProvider,
            userSettingsProvider,
            1
        )
        myAccountViewModelFactory = ModuleValueFactory(contentManagerProvider, 1)
        myBingeViewModelFactory = app.settings.ViewModelFactory(contentManagerProvider, sessionRepositoryProvider)
        // ServicesFactory takes the ProfileRepository, UserPreferenceRepository, AuthRepository,
        // SchedulerProvider, ConfigResources and QualityOptionsRepository providers.
        searchViewModelFactory = ServicesFactory(
            playbackRepositoryProvider,
            sessionRepositoryProvider,
            authProviderProvider,
            userSettingsProvider,
            contentManagerProvider,
            profileRepositoryProvider
        )
        settingsViewModelFactory = SettingsViewModelFactory(
            authProviderProvider,
            contentManagerProvider,
            sessionRepositoryProvider
        )
        // Holds the Play Core AppUpdateManager provider, made from providerModule and context.
        // Only the AppUpdateChecker provider takes it.
        appUpdateManagerProvider = CachedProvider.cached(AppServiceProvider(providerModule, contextProvider, 0))
        val updateValueFactory = ModuleValueFactory(providerModule, 0)
        appUpdateCheckerProvider = CachedProvider.cached(
            AppUpdateFactory(appUpdateManagerProvider, updateValueFactory, 0)
        )
        // The splash view model gets the AppUpdateChecker through this factory, and
        // injectSplashFragment also assigns the checker directly.
        val updateCheckFactory = PlayerServiceProvider(providerModule, appUpdateCheckerProvider, 0)
        // The splash factory takes ten inputs, ranging from auth and config to the playback, user
        // preference and quality repositories.
        splashViewModelFactory = SplashViewModelFactory(
            updateCheckFactory,
            authProviderProvider,
            contentManagerProvider,
            configResourcesProvider,
            configRepositoryProvider,
            playbackRepositoryProvider,
            sessionRepositoryProvider,
            profileRepositoryProvider,
            userSettingsProvider,
            analyticsManagerProvider
        )
        profileViewModelFactory = RepositoryFactory(
            authProviderProvider,
            userPreferenceRepositoryProvider,
            sessionRepositoryProvider,
            appPreferencesProvider,
            platformContextFactory
        )
        profileActionsViewModelFactory = app.content.ProviderFactory(
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            profileRepositoryProvider,
            configResourcesProvider
        )
        // MoviesViewModelFactory with 0, built over app repositories. Compare the player-side
        // object built with 1.
        moviesViewModelFactory = MoviesViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            sessionRepositoryProvider,
            analyticsManagerProvider,
            0
        )
        showsViewModelFactory = KidsViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            analyticsManagerProvider,
            sessionRepositoryProvider,
            1
        )
        kidsViewModelFactory = KidsViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            analyticsManagerProvider,
            sessionRepositoryProvider,
            0
        )
        // Genre pages take the same five providers as kids and shows.
        genreViewModelFactory = KidsViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            analyticsManagerProvider,
            sessionRepositoryProvider,
            2
        )
        // Takes the same five providers as sports, news and collection, plus 0.
        homeViewModelFactory = HomeViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            sessionRepositoryProvider,
            analyticsManagerProvider,
            0
        )
        sportsViewModelFactory = SportsViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            sessionRepositoryProvider,
            analyticsManagerProvider
        )
        newsViewModelFactory = NewsViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            sessionRepositoryProvider,
            analyticsManagerProvider
        )
        collectionViewModelFactory = CollectionViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            sessionRepositoryProvider,
            analyticsManagerProvider
        )
        // The watchlist factory takes four providers and no UserPreferenceRepository.
        watchlistViewModelFactory = WatchlistViewModelFactory(
            contentManagerProvider,
            userPreferenceRepositoryProvider,
            userSettingsProvider,
            analyticsManagerProvider
        )
    }

    /**
     * Screens get the factory inside a ViewModelProviderFactory wrapper, not the factory field itself.
     */
    override fun injectMyAccountFragment(fragment: MyAccountFragment) {
        // myAccountViewModelFactory was built with the ConfigResources provider alone.
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(myAccountViewModelFactory))
    }

    /**
     * navigator() is called twice, for bottomSheetNavigation and navigation. Each call reads
     * navigatorProvider again and runs the androidx.lifecycle.e0_2.i step.
     */
    override fun injectShowsFragment(fragment: ShowsFragment) {
        fragment.bottomSheetNavigation = navigator()
        fragment.castManager = castManagerProvider.get()
        fragment.showsPageVMFactory = ViewModelProviderFactory(CachedProvider.lazy(showsViewModelFactory))
        fragment.navigation = navigator()
    }

    override fun injectHelpAndSupportFragment(fragment: HelpAndSupportFragment) {
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(helpAndSupportViewModelFactory))
    }

    /**
     * App receives only the AnalyticsManager, assigned to its aresAdobeAnalyticsManager field.
     */
    override fun injectApp(app: App) {
        app.aresAdobeAnalyticsManager = analyticsManagerProvider.get()
    }

    /**
     * Screens that call this get the navigator after it has been passed to
     * androidx.lifecycle.e0_2.i. Injectors that read navigatorProvider.get() directly, such as
     * MainActivity, Landing and MyBinge, skip that call.
     */
    fun navigator(): AppNavigator {
        val navigator = navigatorProvider.get()
        androidx.lifecycle.e0_2.i(navigator)
        return navigator
    }

    override fun injectMoviesFragment(fragment: MoviesFragment) {
        fragment.bottomSheetNavigation = navigator()
        fragment.castManager = castManagerProvider.get()
        fragment.moviesPageVMFactory = ViewModelProviderFactory(CachedProvider.lazy(moviesViewModelFactory))
        fragment.navigation = navigator()
    }

    /**
     * The settings field receives the SchedulerProvider value, and navigation comes through
     * navigator().
     */
    override fun injectSearchFragment(fragment: SearchFragment) {
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(watchlistViewModelFactory))
        fragment.navigation = navigator()
        fragment.settings = userSettingsProvider.get()
    }

    /**
     * Unlike most screens, the login screen gets the held factory instance directly, without a
     * ViewModelProviderFactory wrapper.
     */
    override fun injectLoginFragment(fragment: LoginFragment) {
        // The AnalyticsManager is the only provider read here. The view model factory comes from
        // the login holder.
        fragment.analyticsManager = analyticsManagerProvider.get()
        fragment.viewModelFactory = loginViewModelFactoryHolder.instance
    }

    override fun injectSportsFragment(fragment: SportsFragment) {
        fragment.analyticsManager = analyticsManagerProvider.get()
        fragment.navigator = navigator()
        fragment.castManager = castManagerProvider.get()
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(sportsViewModelFactory))
        fragment.navigation = navigator()
    }

    /**
     * MainActivity gets the navigator straight from navigatorProvider, without the navigator()
     * step. Both of its view model factories are wrapped the usual way.
     */
    override fun injectMainActivity(activity: MainActivity) {
        activity.analyticsManager = analyticsManagerProvider.get()
        activity.authInterceptor = authInterceptorProvider.get()
        activity.authProvider = authProviderProvider.get()
        activity.navigator = navigatorProvider.get()
        environmentConfigProvider.get()
        activity.castManager = castManagerProvider.get()
        activity.configViewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(configViewModelFactory))
        activity.rateUsViewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(rateUsViewModelFactory))
        activity.networkSettings = networkSettingsProvider.get()
    }

    /**
     * Like navigator(), the AppUpdateChecker is handed to androidx.lifecycle.e0_2.i before it is
     * assigned to the fragment.
     */
    override fun injectSplashFragment(fragment: SplashFragment) {
        fragment.analyticsManager = analyticsManagerProvider.get()
        fragment.authProvider = authProviderProvider.get()
        fragment.splashViewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(splashViewModelFactory))
        fragment.navigator = navigatorProvider.get()
        val appUpdateChecker = appUpdateCheckerProvider.get()
        androidx.lifecycle.e0_2.i(appUpdateChecker)
        fragment.appUpdateChecker = appUpdateChecker
    }

    override fun injectKidsFragment(fragment: KidsFragment) {
        fragment.bottomSheetNavigation = navigator()
        fragment.castManager = castManagerProvider.get()
        fragment.kidsPageVMFactory = ViewModelProviderFactory(CachedProvider.lazy(kidsViewModelFactory))
        fragment.navigation = navigator()
    }

    override fun injectProfileFragment(fragment: ProfileFragment) {
        fragment.profileVMFactory = ViewModelProviderFactory(CachedProvider.lazy(searchViewModelFactory))
        fragment.navigation = navigator()
    }

    /**
     * Navigation here comes from navigatorProvider.get(), while bottomSheetNavigation goes through
     * navigator().
     */
    override fun injectContentDetailsFragment(fragment: ContentDetailsFragment) {
        fragment.bottomSheetNavigation = navigator()
        fragment.castManager = castManagerProvider.get()
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(homeViewModelFactory))
        authProviderProvider.get()
        fragment.navigation = navigatorProvider.get()
    }

    /**
     * This activity gets LazyPlayerViewModelFactory instead of ViewModelProviderFactory, around
     * the same profileViewModelFactory that HudSynopsisFragment also uses.
     */
    override fun injectBingeVideoPlayerActivity(activity: BingeVideoPlayerActivity) {
        activity.castManager = castManagerProvider.get()
        activity.viewModelFactory = LazyPlayerViewModelFactory(CachedProvider.lazy(profileViewModelFactory))
    }

    override fun injectOptionsFragment(fragment: OptionsFragment) {
        fragment.navigator = navigator()
    }

    override fun injectAboutFragment(fragment: AboutFragment) {
        fragment.aboutViewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(aboutViewModelFactory))
    }

    /**
     * HomeFragment gets two wrapped factories: the one holding device settings, and the
     * ViewModelFactory that MainActivity also receives.
     */
    override fun injectHomeFragment(fragment: HomeFragment) {
        fragment.navigator = navigator()
        fragment.castManager = castManagerProvider.get()
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(contentDetailsViewModelFactory))
        fragment.configViewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(configViewModelFactory))
        fragment.bottomSheetNavigation = navigator()
    }

    override fun injectSettingsFragment(fragment: SettingsFragment) {
        fragment.settingsViewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(settingsViewModelFactory))
    }

    override fun injectNewsFragment(fragment: NewsFragment) {
        fragment.analyticsManager = analyticsManagerProvider.get()
        fragment.navigator = navigator()
        fragment.castManager = castManagerProvider.get()
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(newsViewModelFactory))
        fragment.navigation = navigator()
    }

    /**
     * The overlay reads the shared player view model factory holder, like the other player views.
     */
    override fun injectPlayerOverlayView(view: PlayerOverlayView) {
        view.playerViewModelFactory = playerViewModelFactoryHolder.instance
    }

    /**
     * sharedPreferences receives the UserPreferenceRepository, while prefs receives the raw
     * SharedPreferences.
     */
    override fun injectDevSettingsFragment(fragment: DevSettingsFragment) {
        fragment.sharedPreferences = sessionRepositoryProvider.get()
        fragment.authRepository = authProviderProvider.get()
        fragment.environmentConfig = environmentConfigProvider.get()
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(myBingeViewModelFactory))
        navigatorProvider.get()
        fragment.networkSettings = networkSettingsProvider.get()
        fragment.prefs = sharedPreferencesProvider.get()
    }

    /**
     * trayBinder is read from the PlaybackController and passed to androidx.lifecycle.e0_2.i
     * before the view gets it. The player factory comes from the shared holder.
     */
    override fun injectVideoView(view: VideoView) {
        val playerConfig = playerConfigProvider.get()
        val trayBinder = playerConfig.trayBinder
        androidx.lifecycle.e0_2.i(trayBinder)
        view.trayBinder = trayBinder
        view.playerViewModelFactory = playerViewModelFactoryHolder.instance
    }

    override fun injectHeaderFragment(fragment: HeaderFragment) {
        fragment.analyticsManager = analyticsManagerProvider.get()
    }

    /**
     * Both factories come from the holders built in init, so this view and HudView read the same
     * two holders.
     */
    override fun injectPlayerControlsView(view: PlayerControlsView) {
        view.playerViewModelFactory = playerViewModelFactoryHolder.instance
        view.controlsViewModelFactory = controlsViewModelFactoryHolder.instance
    }

    override fun injectHudView(view: HudView) {
        view.controlsViewModelFactory = controlsViewModelFactoryHolder.instance
        view.playerViewModelFactory = playerViewModelFactoryHolder.instance
    }

    override fun injectCollectionFragment(fragment: CollectionFragment) {
        fragment.analyticsManager = analyticsManagerProvider.get()
        fragment.navigator = navigator()
        fragment.castManager = castManagerProvider.get()
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(collectionViewModelFactory))
        fragment.navigation = navigator()
    }

    /**
     * The login code screen's factory is wrapped, unlike the login screen's held factory.
     */
    override fun injectLoginCodeFragment(fragment: LoginCodeFragment) {
        fragment.analyticsManager = analyticsManagerProvider.get()
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(loginCodeViewModelFactory))
    }

    override fun injectMyBingeFragment(fragment: MyBingeFragment) {
        fragment.navigator = navigatorProvider.get()
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(myBingeViewModelFactory))
    }

    /**
     * Each screen gets the factory whose providers its view model's constructor takes: the
     * watchlist the collection factory's, search the watchlist factory's, the profile chooser the
     * services factory's, home the one with the device settings, details the home factory's.
     */
    override fun injectWatchlistFragment(fragment: WatchlistFragment) {
        // bottomSheetNavigation and navigation each come from a separate navigator() call.
        fragment.viewModelFactory = ViewModelProviderFactory(CachedProvider.lazy(collectionViewModelFactory))
        fragment.navigation = navigator()
        fragment.bottomSheetNavigation = navigator()
        fragment.castManager = castManagerProvider.get()
    }

    /**
     * router receives the AuthRepository itself. The navigator comes straight from
     * navigatorProvider.
     */
    override fun injectLandingFragment(fragment: LandingFragment) {
        fragment.router = authProviderProvider.get()
        fragment.navigator = navigatorProvider.get()
        fragment.landingVMFactory = ViewModelProviderFactory(CachedProvider.lazy(landingViewModelFactory))
    }

    /**
     * The playback screen: the controls' view model factory and the player view model factory,
     * whose view model holds the multi-view view model.
     */
    override fun injectPlaybackFragment(fragment: PlaybackFragment) {
        // PlayerFragment below gets the same two holders' instances in the opposite assignment
        // order.
        fragment.viewModelFactory = controlsViewModelFactoryHolder.instance
        fragment.videoPlayerVMFactory = playerViewModelFactoryHolder.instance
    }

    override fun injectPlayerFragment(fragment: PlayerFragment) {
        fragment.videoPlayerVMFactory = playerViewModelFactoryHolder.instance
        fragment.viewModelFactory = controlsViewModelFactoryHolder.instance
    }

    override fun injectHeroBottomSheetFragment(fragment: HeroBottomSheetFragment) {
        fragment.navigation = navigator()
    }

    /**
     * This is the only place CachedProvider.lazy gets an explicit type argument, GenreViewModel,
     * for the KidsViewModelFactory built with 2.
     */
    override fun injectGenreLandingFragment(fragment: GenreLandingFragment) {
        fragment.bottomSheetNavigation = navigator()
        fragment.castManager = castManagerProvider.get()
        fragment.genreLandPageVMFactory = ViewModelProviderFactory(CachedProvider.lazy<GenreViewModel>(genreViewModelFactory))
        fragment.navigation = navigator()
    }

    /**
     * The HUD's view model reads the asset through the content repository and the profile repository;
     * the player activity's view model is the one the activity built (same factory, same store).
     */
    override fun injectHudSynopsisFragment(fragment: HudSynopsisFragment) {
        fragment.videoPlayerActivityVMFactory = ViewModelProviderFactory(CachedProvider.lazy(profileViewModelFactory))
        // This Provider lambda constructs a new HudVM on every get() call, reading the
        // HomeContentRepository, UserPreferenceRepository and SchedulerProvider values at that
        // moment.
        fragment.hudVMFactory = ViewModelProviderFactory(Provider {
            HudVM(userPreferenceRepositoryProvider.get(), sessionRepositoryProvider.get(), userSettingsProvider.get())
        })
        fragment.navigator = navigator()
    }

    override fun injectHudContainerFragment(fragment: HudContainerFragment) {
    }

    /**
     * playerViewModel receives the PlayerViewModelFactory from the shared holder, the same
     * instance the player views read.
     */
    override fun injectTortaZoFragment(fragment: TortaZoFragment) {
        fragment.playerViewModel = playerViewModelFactoryHolder.instance
    }

    /** The graph's merged factories build Any; the player builders' constructors take typed providers. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> typed(factory: javax.inject.Provider<*>): InstanceProvider<T> = factory as InstanceProvider<T>
}

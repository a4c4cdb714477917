/*
 * Factory that builds a new BottomSheetNavigator on each get() call, taking one dependency from
 * each of its ten injected providers and passing them in constructor order. The providers are
 * stored as given, so each provider alone decides whether its dependency is shared or fresh
 * between calls. Identify each field by its type argument rather than its name; for example,
 * sessionProvider supplies the AuthRepository.
 */
package app.di3;

import app.analytics.AnalyticsManager;
import app.api.ResourceConfig;
import app.auth.AuthRepository;
import app.config.ConfigResources;
import factories.Factory;
import app.di.player.PlayerServiceProvider;
import providers.InstanceProvider;
import app.player.PlayerService;
import app.playback.MetadataCoordinator;
import app.playback.ProfileRepository;
import app.playback.QualityOptionsRepository;
import app.playback.UserPreferenceRepository;
import scheduler.SchedulerProvider;

public final class ComponentProvider implements Factory {
    public final InstanceProvider<AuthRepository> sessionProvider;
    public final InstanceProvider<ConfigResources> networkProvider;
    public final InstanceProvider<AnalyticsManager> storageProvider;
    public final InstanceProvider<MetadataCoordinator> cacheProvider;
    public final InstanceProvider<ResourceConfig> driverProvider;
    public final InstanceProvider<PlayerService> configProvider;
    public final InstanceProvider<ProfileRepository> clockProvider;
    public final InstanceProvider<UserPreferenceRepository> renderProvider;
    public final InstanceProvider<QualityOptionsRepository> eventProvider;
    public final InstanceProvider<SchedulerProvider> trackProvider;

    /**
     * Parameters are raw InstanceProviders, so their element types are not checked during wiring;
     * a provider that yields the wrong type fails only when get() assigns its result, with a
     * ClassCastException. The parameter order matches the navigator's argument order, from
     * configProvider first to storageProvider last.
     */
    public ComponentProvider(
            PlayerServiceProvider configProvider,
            InstanceProvider sessionProvider,
            InstanceProvider networkProvider,
            InstanceProvider driverProvider,
            InstanceProvider cacheProvider,
            InstanceProvider clockProvider,
            InstanceProvider renderProvider,
            InstanceProvider eventProvider,
            InstanceProvider trackProvider,
            InstanceProvider storageProvider) {

        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.driverProvider = driverProvider;
        this.cacheProvider = cacheProvider;
        this.clockProvider = clockProvider;
        this.renderProvider = renderProvider;
        this.eventProvider = eventProvider;
        this.trackProvider = trackProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // Every provider is queried on each call in argument order; if any provider throws, the
        // exception propagates and no navigator is built.
        PlayerService configProv = this.configProvider.get();
        AuthRepository authRepo = this.sessionProvider.get();
        ConfigResources configResources = this.networkProvider.get();
        ResourceConfig resourceConfig = this.driverProvider.get();
        MetadataCoordinator metadataCoordinator = this.cacheProvider.get();
        ProfileRepository profileRepo = this.clockProvider.get();
        UserPreferenceRepository userPreferenceRepo = this.renderProvider.get();
        QualityOptionsRepository qualityRepo = this.eventProvider.get();
        SchedulerProvider schedulerProvider = this.trackProvider.get();
        AnalyticsManager analyticsManager = this.storageProvider.get();

        // Returns a new instance every time, because this factory caches nothing.
        return new BottomSheetNavigator(
                configProv,
                authRepo,
                configResources,
                resourceConfig,
                metadataCoordinator,
                profileRepo,
                userPreferenceRepo,
                qualityRepo,
                schedulerProvider,
                analyticsManager
        );
    }
}

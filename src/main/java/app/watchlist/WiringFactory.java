/*
 * Factory that builds a new WatchlistViewModel on each get call, pulling its five dependencies
 * from injected providers. The constructor only stores the providers, so no dependency is resolved
 * until get runs. The field names do not match the types they provide, so rely on the declared
 * generic types when changing the wiring.
 */
package app.watchlist;

import marketing.AnalyticsManager;
import app.config.ConfigResources;
import factories.Factory;
import providers.InstanceProvider;
import app.playback.HomeContentRepository;
import app.playback.UserPreferenceRepository;
import scheduler.SchedulerProvider;

public final class WiringFactory
implements Factory {
    /**
     * Supplies ConfigResources, which is passed as the last view model argument.
     */
    public final InstanceProvider<ConfigResources> cacheProvider;
    /**
     * Supplies HomeContentRepository.
     */
    public final InstanceProvider<HomeContentRepository> configProvider;
    /**
     * Supplies SchedulerProvider.
     */
    public final InstanceProvider<SchedulerProvider> storeProvider;
    /**
     * Supplies UserPreferenceRepository.
     */
    public final InstanceProvider<UserPreferenceRepository> handlerProvider;
    public final InstanceProvider<AnalyticsManager> serviceProvider;

    public WiringFactory(InstanceProvider<ConfigResources> cacheProvider, InstanceProvider<HomeContentRepository> configProvider, InstanceProvider<SchedulerProvider> storeProvider, InstanceProvider<UserPreferenceRepository> handlerProvider, InstanceProvider<AnalyticsManager> serviceProvider) {
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.handlerProvider = handlerProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        // Each provider is queried once per get call, in field order, before the view model is
        // built.
        ConfigResources configResources = this.cacheProvider.get();
        HomeContentRepository homeContentRepository = this.configProvider.get();
        SchedulerProvider schedulerProvider = this.storeProvider.get();
        UserPreferenceRepository userPreferenceRepository = this.handlerProvider.get();
        AnalyticsManager analyticsManager = this.serviceProvider.get();
        // The constructor order differs from the fetch order: analytics, home content, user
        // preferences, schedulers, then config resources.
        return new WatchlistViewModel(analyticsManager, homeContentRepository, userPreferenceRepository, schedulerProvider, configResources);
    }
}

/*
 * A Factory that builds a new ProfileSelectionViewModel from six injected providers on every get
 * call. The constructor only stores the providers, and get reads them in declaration order, so the
 * dependencies are resolved lazily on each call.
 */
package app.profile;

import app.auth.AuthRepository;
import app.config.ConfigResources;
import app.playback.ProfileRepository;
import app.playback.QualityOptionsRepository;
import app.playback.UserPreferenceRepository;
import factories.Factory;
import providers.InstanceProvider;
import scheduler.SchedulerProvider;

public final class ServicesFactory implements Factory {
    public final InstanceProvider<ProfileRepository> configStoreProvider;
    public final InstanceProvider<UserPreferenceRepository> sessionRepoProvider;
    public final InstanceProvider<AuthRepository> networkClientProvider;
    public final InstanceProvider<SchedulerProvider> analyticsTrackerProvider;
    public final InstanceProvider<ConfigResources> imageLoaderProvider;
    public final InstanceProvider<QualityOptionsRepository> profileStoreProvider;

    /**
     * Each provider has a distinct type argument, so a misordered constructor call fails to
     * compile.
     */
    public ServicesFactory(InstanceProvider<ProfileRepository> configStoreProvider, InstanceProvider<UserPreferenceRepository> sessionRepoProvider, InstanceProvider<AuthRepository> networkClientProvider, InstanceProvider<SchedulerProvider> analyticsTrackerProvider, InstanceProvider<ConfigResources> imageLoaderProvider, InstanceProvider<QualityOptionsRepository> profileStoreProvider) {
        this.configStoreProvider = configStoreProvider;
        this.sessionRepoProvider = sessionRepoProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.profileStoreProvider = profileStoreProvider;
    }

    @Override
    public final Object get() {
        // Returns Object to satisfy Factory. Provider values go to the ProfileSelectionViewModel
        // constructor in the same order as this class's constructor parameters, so that order must
        // stay aligned with the view model's signature.
        return new ProfileSelectionViewModel(this.configStoreProvider.get(), this.sessionRepoProvider.get(), this.networkClientProvider.get(), this.analyticsTrackerProvider.get(), this.imageLoaderProvider.get(), this.profileStoreProvider.get());
    }
}

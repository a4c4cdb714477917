/*
 * Each get() assembles a StartupViewModel from untyped providers and casts every value to the type
 * the constructor expects at that position. The factory keeps no instance, so repeated calls share
 * a dependency only when its provider caches, as CachedProvider does. The property names do not
 * always match the cast types: metadataManagerProvider must yield a ResourceConfig and
 * authProviderProvider an AuthRepository.
 */
package splashviewmodel

import app.api.ResourceConfig
import app.auth.AuthRepository
import app.config.ConfigResources
import app.di3.StartupViewModel
import app.playback.MetadataCoordinator
import app.playback.ProfileRepository
import app.playback.QualityOptionsRepository
import app.playback.UserPreferenceRepository
import app.updates.AppUpdateRepository
import factories.Factory
import marketing.AnalyticsManager
import providers.InstanceProvider
import scheduler.SchedulerProvider

/** Builds the splash's startup view model from its ten providers, in its constructor's order. */
class SplashViewModelFactory(
    val appUpdateRepositoryProvider: InstanceProvider<*>,
    val authProviderProvider: InstanceProvider<*>,
    val configStorageProvider: InstanceProvider<*>,
    val metadataManagerProvider: InstanceProvider<*>,
    val metadataRepositoryProvider: InstanceProvider<*>,
    val profileRepositoryProvider: InstanceProvider<*>,
    val userPreferenceRepositoryProvider: InstanceProvider<*>,
    val qualityOptionsRepositoryProvider: InstanceProvider<*>,
    val schedulersProvider: InstanceProvider<*>,
    val analyticsManagerProvider: InstanceProvider<*>
) : Factory<StartupViewModel> {

    /**
     * Arguments are evaluated left to right, so the providers are asked in constructor order. A
     * provider that yields the wrong type, or null, throws at its cast here and not when the
     * factory is built.
     */
    override fun get(): StartupViewModel = StartupViewModel(
        appUpdateRepositoryProvider.get() as AppUpdateRepository,
        authProviderProvider.get() as AuthRepository,
        configStorageProvider.get() as ConfigResources,
        metadataManagerProvider.get() as ResourceConfig,
        metadataRepositoryProvider.get() as MetadataCoordinator,
        profileRepositoryProvider.get() as ProfileRepository,
        userPreferenceRepositoryProvider.get() as UserPreferenceRepository,
        qualityOptionsRepositoryProvider.get() as QualityOptionsRepository,
        schedulersProvider.get() as SchedulerProvider,
        analyticsManagerProvider.get() as AnalyticsManager
    )
}

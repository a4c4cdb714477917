/*
 * Turns sixteen untyped providers into a CastPlaybackController, one new controller per get().
 * Nothing is cached: every call asks each provider again and casts what it hands out to the type
 * the constructor expects at that position. Every cast is to a non-null type, so a provider that
 * yields null or an object of another type makes get() throw at that argument, and no controller
 * is built. The providers only work when their order matches the constructor's parameter order.
 */
package repository

import android.content.Context
import app.api.PlayApi
import app.api.ResourceConfig
import app.auth.AuthRepository
import app.binge.model.DeviceInfo2
import app.environment.EnvironmentPrefs
import app.network.ActivityController
import app.playback.AdsRepository
import app.playback.CastPlaybackController
import app.playback.ContentRepository
import app.playback.HomeContentRepository
import app.playback.ProfileConfigStore
import app.playback.QualityOptionsRepository
import app.playback.UserPreferenceRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import factories.Factory
import java.time.Clock
import providers.InstanceProvider
import scheduler.SchedulerProvider

/**
 * Builds the playback coordinator (play requests, streams, Cast custom data) from its sixteen
 * providers, in its constructor's order; each get() builds a new one.
 */
class PlaybackCoordinatorFactory(
    val contextProvider: InstanceProvider<*>,
    val authProviderProvider: InstanceProvider<*>,
    val serviceMetadataManagerProvider: InstanceProvider<*>,
    val userPreferenceRepositoryProvider: InstanceProvider<*>,
    val contentRepositoryProvider: InstanceProvider<*>,
    val playerContentRepositoryProvider: InstanceProvider<*>,
    val adsRepositoryProvider: InstanceProvider<*>,
    val videoServiceProvider: InstanceProvider<*>,
    val networkSettingsProvider: InstanceProvider<*>,
    val deviceInfoProvider: InstanceProvider<*>,
    val environmentConfigProvider: InstanceProvider<*>,
    val clockProvider: InstanceProvider<*>,
    val resourcesRepositoryProvider: InstanceProvider<*>,
    val qualityOptionsRepositoryProvider: InstanceProvider<*>,
    val schedulersProvider: InstanceProvider<*>,
    val remoteConfigProvider: InstanceProvider<*>
) : Factory<CastPlaybackController> {

    /**
     * The cast next to each argument decides which parameter it fills, whatever the provider is
     * called: contentRepositoryProvider feeds the HomeContentRepository parameter and
     * resourcesRepositoryProvider the ProfileConfigStore one. Rewiring a provider therefore means
     * handing it an object of the type its cast expects. Kotlin evaluates arguments left to right,
     * so the providers are resolved top to bottom, and any side effect of one get() happens before
     * the next.
     */
    override fun get(): CastPlaybackController = CastPlaybackController(
        contextProvider.get() as Context,
        authProviderProvider.get() as AuthRepository,
        serviceMetadataManagerProvider.get() as ResourceConfig,
        userPreferenceRepositoryProvider.get() as UserPreferenceRepository,
        contentRepositoryProvider.get() as HomeContentRepository,
        playerContentRepositoryProvider.get() as ContentRepository,
        adsRepositoryProvider.get() as AdsRepository,
        videoServiceProvider.get() as PlayApi,
        networkSettingsProvider.get() as ActivityController,
        deviceInfoProvider.get() as DeviceInfo2,
        environmentConfigProvider.get() as EnvironmentPrefs,
        clockProvider.get() as Clock,
        resourcesRepositoryProvider.get() as ProfileConfigStore,
        qualityOptionsRepositoryProvider.get() as QualityOptionsRepository,
        schedulersProvider.get() as SchedulerProvider,
        remoteConfigProvider.get() as FirebaseRemoteConfig
    )
}

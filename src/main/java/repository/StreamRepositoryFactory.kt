/*
 * Each get() asks every InstanceProvider<*> for its value and casts it to the constructor
 * parameter at that position. The factory stores nothing, so whether two repositories share a
 * dependency depends on the provider: a CachedProvider always hands back the same object. A
 * provider holding the wrong type compiles fine and fails only when get() runs.
 */
package repository

import android.content.SharedPreferences
import app.api.HomeApi
import app.api.ResourceConfig
import app.config.ConfigResources
import app.playback.ContentRepository
import app.playback.QualityOptionsRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import factories.Factory
import providers.InstanceProvider
import scheduler.SchedulerProvider

/**
 * Builds the player's content repository (related videos, still watching, streams) from its seven
 * providers, in its constructor's order; each get() builds a new one.
 */
class StreamRepositoryFactory(
    val contentServiceProvider: InstanceProvider<*>,
    val prefsProvider: InstanceProvider<*>,
    val schedulersProvider: InstanceProvider<*>,
    val configStorageProvider: InstanceProvider<*>,
    val serviceMetadataManagerProvider: InstanceProvider<*>,
    val qualityOptionsRepositoryProvider: InstanceProvider<*>,
    val remoteConfigProvider: InstanceProvider<*>
) : Factory<ContentRepository> {

    /**
     * Kotlin evaluates arguments left to right, so the providers are asked in the listed order; a
     * value of the wrong type, or a null, throws at its cast.
     */
    override fun get(): ContentRepository = ContentRepository(
        contentServiceProvider.get() as HomeApi,
        prefsProvider.get() as SharedPreferences,
        schedulersProvider.get() as SchedulerProvider,
        configStorageProvider.get() as ConfigResources,
        serviceMetadataManagerProvider.get() as ResourceConfig,
        qualityOptionsRepositoryProvider.get() as QualityOptionsRepository,
        remoteConfigProvider.get() as FirebaseRemoteConfig
    )
}

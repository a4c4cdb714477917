/*
 * Builds a HomeContentRepository from quality options, schedulers, the home API, SharedPreferences
 * and a ResourceConfig. Each get() call fetches these in constructor order and returns a new
 * repository.
 */
package app.di2

import android.content.SharedPreferences
import app.api.HomeApi
import app.api.ResourceConfig
import app.playback.HomeContentRepository
import app.playback.QualityOptionsRepository
import factories.Factory
import providers.InstanceProvider
import scheduler.SchedulerProvider

class PlayerSettingsProvider(private val module: AppModule, private val qualityOptionsRepositoryProvider: InstanceProvider<QualityOptionsRepository>, private val schedulersProvider: InstanceProvider<SchedulerProvider>, private val contentServiceProvider: InstanceProvider<HomeApi>, private val preferencesProvider: InstanceProvider<SharedPreferences>, private val metadataManagerProvider: InstanceProvider<ResourceConfig>) : Factory<Any?> {
    override fun get(): Any? {
        // The first argument is the type QualityOptionsProvider builds, and the last is the type
        // MetadataManagerProvider builds.
        return HomeContentRepository(
            qualityOptionsRepositoryProvider.get(),
            schedulersProvider.get(),
            contentServiceProvider.get(),
            preferencesProvider.get(),
            metadataManagerProvider.get()
        )
    }
}

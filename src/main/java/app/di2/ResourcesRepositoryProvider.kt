/*
 * Creates a ProfileConfigStore from the config API, a ResourceConfig, SharedPreferences, Moshi, a
 * Clock2 and schedulers, each fetched from its provider on every get() call.
 */
package app.di2

import android.content.SharedPreferences
import app.api.ConfigApi
import app.api.ResourceConfig
import app.playback.ProfileConfigStore
import com.squareup.moshi.Moshi
import factories.Factory
import providers.InstanceProvider
import scheduler.SchedulerProvider
import time.Clock2

class ResourcesRepositoryProvider(private val module: AppModule, private val serviceProvider: InstanceProvider<ConfigApi>, private val metadataManagerProvider: InstanceProvider<ResourceConfig>, private val preferencesProvider: InstanceProvider<SharedPreferences>, private val moshiProvider: InstanceProvider<Moshi>, private val dateHelperProvider: InstanceProvider<Clock2>, private val schedulersProvider: InstanceProvider<SchedulerProvider>) : Factory<Any?> {
    override fun get(): Any? {
        // ProfileConfigStore is the type that ContextRepositoryProvider takes as its second input.
        return ProfileConfigStore(
            serviceProvider.get(),
            metadataManagerProvider.get(),
            preferencesProvider.get(),
            moshiProvider.get(),
            dateHelperProvider.get(),
            schedulersProvider.get()
        )
    }
}

/*
 * Builds a ConfigResources from a Context and a ProfileConfigStore, fetched from their providers
 * in that order, so each get() call returns a new ConfigResources.
 */
package app.di2

import android.content.Context
import app.config.ConfigResources
import app.playback.ProfileConfigStore
import factories.Factory
import providers.InstanceProvider

class ContextRepositoryProvider(private val module: AppModule, private val contextProvider: InstanceProvider<Context>, private val resourcesRepositoryProvider: InstanceProvider<ProfileConfigStore>) : Factory<Any?> {
    override fun get(): Any? {
        return ConfigResources(
            contextProvider.get(),
            resourcesRepositoryProvider.get()
        )
    }
}

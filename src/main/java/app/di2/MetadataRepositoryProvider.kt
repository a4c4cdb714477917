/*
 * Pairs a MetadataApi with a MetadataStorage in a new MetadataCoordinator on each get() call.
 */
package app.di2

import app.api.MetadataApi
import app.config.MetadataStorage
import app.playback.MetadataCoordinator
import factories.Factory
import providers.InstanceProvider

/**
 * storageProvider is declared with out MetadataStorage, so a provider of any MetadataStorage
 * subtype is accepted.
 */
class MetadataRepositoryProvider(private val module: AppModule, private val serviceProvider: InstanceProvider<MetadataApi>, private val storageProvider: InstanceProvider<out MetadataStorage>) : Factory<Any?> {
    override fun get(): Any? {
        return MetadataCoordinator(
            serviceProvider.get(),
            storageProvider.get()
        )
    }
}

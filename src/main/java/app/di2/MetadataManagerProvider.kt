/*
 * Assembles a ResourceConfig from the module's Application plus a MetadataCoordinator,
 * EnvironmentPrefs and Moshi, fetched from providers on each get() call. Only the Application
 * comes from the module, so every result gets the same one.
 */
package app.di2

import app.api.ResourceConfig
import app.environment.EnvironmentPrefs
import app.playback.MetadataCoordinator
import com.squareup.moshi.Moshi
import factories.Factory
import providers.InstanceProvider

class MetadataManagerProvider(private val module: AppModule, private val metadataRepositoryProvider: InstanceProvider<MetadataCoordinator>, private val environmentConfigProvider: InstanceProvider<EnvironmentPrefs>, private val moshiProvider: InstanceProvider<Moshi>) : Factory<Any?> {
    override fun get(): Any? {
        return ResourceConfig(
            module.application,
            metadataRepositoryProvider.get(),
            environmentConfigProvider.get(),
            moshiProvider.get()
        )
    }
}

/*
 * Creates a QualityOptionsRepository from auth, metadata configuration, the playback capabilities
 * API, device info and schedulers. These are read from providers in that order on each get() call.
 */
package app.di2

import app.binge.model.DeviceInfo2
import app.api.PlaybackCapabilitiesApi
import app.api.ResourceConfig
import app.auth.AuthRepository
import app.playback.QualityOptionsRepository
import factories.Factory
import providers.InstanceProvider
import scheduler.SchedulerProvider

/**
 * deviceInfoProvider is untyped, unlike the other providers. Its value is cast to DeviceInfo2
 * inside get(), so a mismatched binding fails there, at runtime.
 */
class QualityOptionsProvider(private val module: AppModule, private val authProviderSource: InstanceProvider<AuthRepository>, private val metadataManagerProvider: InstanceProvider<ResourceConfig>, private val playbackCapabilitiesServiceProvider: InstanceProvider<PlaybackCapabilitiesApi>, private val deviceInfoProvider: InstanceProvider<*>, private val schedulersProvider: InstanceProvider<SchedulerProvider>) : Factory<Any?> {
    override fun get(): Any? {
        return QualityOptionsRepository(
            authProviderSource.get(),
            metadataManagerProvider.get(),
            playbackCapabilitiesServiceProvider.get(),
            deviceInfoProvider.get() as DeviceInfo2,
            schedulersProvider.get()
        )
    }
}

/*
 * Builds either a DetailsViewModel or a PlaybackRepository each time get() is called. The
 * constructor that is used sets kind and decides what the fifth value, module, holds. get()
 * resolves the four providers in order, casts them to the types the chosen product needs, and
 * passes them by name. Each call yields a fresh object.
 */
package app.playback.internal

import app.api.CdnService
import app.api.ResourceConfig
import app.api.VideoService
import app.auth.AuthRepository
import app.binge.model.DeviceInfo2
import app.di.player.MiscServiceProvider
import app.di2.AppModule
import app.playback.HomeContentRepository
import app.playback.PlaybackRepository
import app.playback.UserPreferenceRepository
import factories.Factory
import providers.InstanceProvider
import valsarex.SessionStatsStore

/**
 * Factory for PlaybackRepository and DetailsViewModel.
 * [kind] selects what [get] builds (0=DetailsViewModel, else PlaybackRepository).
 */
class RepositoryFactory : Factory<Any?> {
    /**
     * 0 comes from the MiscServiceProvider constructor and 1 from the AppModule constructor. get()
     * treats every value other than 0 like 1.
     */
    val kind: Int
    val provider1: InstanceProvider<*>
    val provider2: InstanceProvider<*>
    val provider3: InstanceProvider<*>
    val provider4: InstanceProvider<*>
    /**
     * Holds a MiscServiceProvider for kind 0 or an AppModule for kind 1. Only kind 0 reads it, as
     * the source of DeviceInfo2.
     */
    val module: Any

    /**
     * The providers must yield AuthRepository, HomeContentRepository, UserPreferenceRepository and
     * SessionStatsStore, in that order.
     */
    constructor(
        firstArg: InstanceProvider<*>,
        secondArg: InstanceProvider<*>,
        thirdArg: InstanceProvider<*>,
        fourthArg: InstanceProvider<*>,
        anotherArg: MiscServiceProvider,
    ) {
        this.kind = 0
        this.provider1 = firstArg
        this.provider2 = secondArg
        this.provider3 = thirdArg
        this.provider4 = fourthArg
        this.module = anotherArg
    }

    /**
     * The providers must yield VideoService, CdnService, AuthRepository and ResourceConfig, in
     * that order. The AppModule is stored but never read by get().
     */
    constructor(
        module: AppModule,
        firstArg: InstanceProvider<*>,
        secondArg: InstanceProvider<*>,
        thirdArg: InstanceProvider<*>,
        fourthArg: InstanceProvider<*>,
    ) {
        this.kind = 1
        this.module = module
        this.provider1 = firstArg
        this.provider2 = secondArg
        this.provider3 = thirdArg
        this.provider4 = fourthArg
    }

    /**
     * A provider that yields the wrong type throws ClassCastException at this call, not at
     * construction.
     */
    override fun get(): Any =
        when (kind) {
            0 -> {
                val authProvider = provider1.get() as AuthRepository
                val contentRepository = provider2.get() as HomeContentRepository
                val userPreferenceRepository = provider3.get() as UserPreferenceRepository
                val rateUsRepository = provider4.get() as SessionStatsStore
                // This throws ClassCastException unless anotherArg is also an InstanceProvider<*>
                // that yields DeviceInfo2.
                val deviceInfo = (module as InstanceProvider<*>).get() as DeviceInfo2

                // The DetailsViewModel subscribes to credentials inside its own init, so building
                // it here already starts that subscription.
                DetailsViewModel(
                    authProvider = authProvider,
                    contentRepository = contentRepository,
                    userPreferenceRepository = userPreferenceRepository,
                    rateUsRepository = rateUsRepository,
                    deviceInfo = deviceInfo,
                )
            }
            else -> {
                // In this branch provider3 is the auth source, whereas in kind 0 provider1 is.
                val videoService = provider1.get() as VideoService
                val cdnService = provider2.get() as CdnService
                val provider = provider3.get() as AuthRepository
                val resourceConfig = provider4.get() as ResourceConfig

                // Named arguments keep each dependency tied to its parameter even though the
                // provider positions differ from kind 0.
                PlaybackRepository(
                    videoService = videoService,
                    cdnService = cdnService,
                    authProvider = provider,
                    metadataManager = resourceConfig,
                )
            }
        }
}

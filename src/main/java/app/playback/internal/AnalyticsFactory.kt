/*
 * Builds either a YouboraAnalytics or a ProfileRepository each time get() is called. The
 * constructor that is called fixes kind for the life of the factory, and it also fixes how the
 * three stored values are read. get() pulls its dependencies from those providers when it is
 * called and casts each result to the type the product needs. Each call creates a new instance.
 */
package app.playback.internal

import app.api.ProfileApi
import app.api.ResourceConfig
import app.binge.model.DeviceInfo2
import app.di2.AppModule
import app.playback.ProfileRepository
import app.playback.UserPreferenceRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import factories.Factory
import providers.InstanceProvider

/**
 * Factory for ProfileRepository and YouboraAnalytics.
 * [kind] selects what [get] builds (0=YouboraAnalytics, else ProfileRepository).
 */
class AnalyticsFactory : Factory<Any?> {
    val kind: Int
    /**
     * For kind 0 this supplies the UserPreferenceRepository. For kind 1 it supplies the
     * ProfileApi.
     */
    val provider1: InstanceProvider<*>
    /**
     * For kind 0 this supplies the DeviceInfo2. For kind 1 it supplies the ResourceConfig.
     */
    val provider2: InstanceProvider<*>
    /**
     * This holds an InstanceProvider<*> for kind 0 or an AppModule for kind 1. Only kind 0 reads it,
     * as the remote config provider.
     */
    val provider3: Any

    /**
     * The three-provider form sets kind 0, so get() builds YouboraAnalytics. The providers must
     * yield UserPreferenceRepository, DeviceInfo2 and FirebaseRemoteConfig, in that order.
     */
    constructor(
        firstArg: InstanceProvider<*>,
        secondArg: InstanceProvider<*>,
        thirdArg: InstanceProvider<*>,
    ) {
        this.kind = 0
        this.provider1 = firstArg
        this.provider2 = secondArg
        this.provider3 = thirdArg
    }

    /**
     * Sets kind 1. The AppModule is only stored; the ProfileRepository branch of get() never
     * touches it.
     */
    constructor(
        anotherArg: AppModule,
        secondArg: InstanceProvider<*>,
        thirdArg: InstanceProvider<*>,
    ) {
        this.kind = 1
        this.provider3 = anotherArg
        this.provider1 = secondArg
        this.provider2 = thirdArg
    }

    /**
     * Each cast throws ClassCastException when a provider yields some other type. The error
     * appears here at get() time, not when the factory is built.
     */
    override fun get(): Any =
        when (kind) {
            0 -> {
                val userPreferences = provider1.get() as UserPreferenceRepository
                val deviceInfo = provider2.get() as DeviceInfo2
                // This cast holds only for kind 0. For kind 1 provider3 is an AppModule, which
                // this branch never reaches.
                val firebaseRemoteConfig = (provider3 as InstanceProvider<*>).get() as FirebaseRemoteConfig

                YouboraAnalytics(
                    userPreferenceRepository = userPreferences,
                    deviceInfo = deviceInfo,
                    remoteConfig = firebaseRemoteConfig,
                )
            }
            else -> {
                val profileApi = provider1.get() as ProfileApi
                val resourceConfig = provider2.get() as ResourceConfig

                ProfileRepository(
                    profileService = profileApi,
                    metadataManager = resourceConfig,
                )
            }
        }
}

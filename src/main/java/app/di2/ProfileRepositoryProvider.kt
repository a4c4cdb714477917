/*
 * Builds a UserPreferenceRepository from preferences, the profile API, a ResourceConfig, an
 * AuthInterceptor and schedulers.
 */
package app.di2

import android.content.SharedPreferences
import app.api.ProfileApi
import app.api.ResourceConfig
import app.auth2.AuthInterceptor
import app.playback.UserPreferenceRepository
import factories.Factory
import providers.InstanceProvider
import scheduler.SchedulerProvider

class ProfileRepositoryProvider(private val module: AppModule, private val preferencesProvider: InstanceProvider<SharedPreferences>, private val profileServiceProvider: InstanceProvider<ProfileApi>, private val metadataManagerProvider: InstanceProvider<ResourceConfig>, private val authInterceptorProvider: InstanceProvider<AuthInterceptor>, private val schedulersProvider: InstanceProvider<SchedulerProvider>) : Factory<Any?> {
    override fun get(): Any? {
        // Dependencies are fetched into locals first, in this order. A provider that creates its
        // value lazily therefore does so in this sequence, not in constructor order.
        val preferences: SharedPreferences = preferencesProvider.get()
        val profileService: ProfileApi = profileServiceProvider.get()
        val metadataManager: ResourceConfig = metadataManagerProvider.get()
        val authInterceptor: AuthInterceptor = authInterceptorProvider.get()
        val schedulers: SchedulerProvider = schedulersProvider.get()
        // The constructor takes the profile service before the preferences, the reverse of the
        // fetch order above.
        return UserPreferenceRepository(
            profileService,
            preferences,
            metadataManager,
            authInterceptor,
            schedulers
        )
    }
}

/*
 * Turns three untyped instance providers into the player settings view model. It casts each
 * provider's instance to the type the view model's constructor takes at that position.
 */
package accountsettings

import app.auth.AuthRepository
import app.config.ConfigResources
import app.playback.UserPreferenceRepository
import app.playersettings.PlayerSettingsViewModel
import factories.Factory
import providers.InstanceProvider

/** Builds the playback settings' view model; each get() builds a new one. */
class SettingsViewModelFactory(
    val authProviderProvider: InstanceProvider<*>,
    val configStorageProvider: InstanceProvider<*>,
    val userPreferenceRepositoryProvider: InstanceProvider<*>
) : Factory<PlayerSettingsViewModel> {

    /**
     * The providers are read at each call. A provider holding another type throws
     * ClassCastException here, and no view model is built.
     */
    override fun get(): PlayerSettingsViewModel = PlayerSettingsViewModel(
        authProviderProvider.get() as AuthRepository,
        configStorageProvider.get() as ConfigResources,
        userPreferenceRepositoryProvider.get() as UserPreferenceRepository
    )
}

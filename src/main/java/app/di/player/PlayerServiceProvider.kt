/*
 * Builds one of three objects, chosen by switchId: case 0 returns firstProvider's AppUpdateChecker
 * after checkProvidesNotNull, case 1 builds a HelpAndSupportViewModel, and any other value
 * configures a PlaybackController for MediaType.DRM and returns its drm.
 */
package app.di.player

import androidx.lifecycle.e0_2.i as checkProvidesNotNull
import app.settings.HelpAndSupportViewModel
import app.config.ConfigResources
import platform.ProviderModule
import app.di.module.PlayerModule
import app.inject.Factory
import playback.controller.PlaybackController
import app.playback.UserPreferenceRepository
import app.provider.InstanceProvider
import app.tasks.AppUpdateChecker
import app.ui.effects.MediaType

class PlayerServiceProvider(
    val module: Any,
    val firstProvider: InstanceProvider<*>,
    val switchId: Int
) : Factory<Any?> {

    /**
     * The arguments are swapped: secondProvider becomes module, and switchId is fixed at 1. In
     * that branch module must therefore be an InstanceProvider that yields a
     * UserPreferenceRepository.
     */
    constructor(firstProvider: InstanceProvider<*>, secondProvider: InstanceProvider<*>) :
        this(secondProvider, firstProvider, 1)

    override fun get(): Any {
        when (switchId) {
            0 -> {
                val module = this.module as ProviderModule
                val updateChecker = firstProvider.get() as AppUpdateChecker
                val provided = updateChecker
                checkProvidesNotNull(provided)
                return provided
            }

            1 -> {
                val actual = firstProvider.get() as ConfigResources
                val prefs = (module as InstanceProvider<*>).get() as UserPreferenceRepository
                return HelpAndSupportViewModel(actual, prefs)
            }

            else -> {
                val module = this.module as PlayerModule
                val controller = firstProvider.get() as PlaybackController
                MediaType.DRM.configure(controller)
                return controller.drm
            }
        }
    }
}

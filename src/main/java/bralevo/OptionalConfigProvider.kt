/*
 * Chooses by index between a null binding and the controller's sessionTracker, resolving and
 * casting the PlaybackController in both branches.
 */
package bralevo

import di.Factory
import inject.InstanceProvider
import playback.controller.PlaybackController
import player.PlayerModule

class OptionalConfigProvider(
    val module: PlayerModule,
    val configProvider: InstanceProvider<Any>,
    val index: Int
) : Factory<Any?> {

    override fun get(): Any? {
        return when (index) {
            0 -> {
                // the config is still resolved, but this binding provides nothing
                configProvider.get() as PlaybackController
                null
            }
            else -> {
                // Every index other than 0 lands here; a provider result that is not a
                // PlaybackController makes the cast throw.
                val playerConfig = configProvider.get() as PlaybackController
                playerConfig.sessionTracker
            }
        }
    }
}

/*
 * Resolves a PlaybackController from the injected provider, applies a MediaType configuration to
 * it, and returns one of its members chosen by index.
 */
package bralevo

import di.Factory
import inject.InstanceProvider
import app.ui.effects.MediaType
import playback.controller.PlaybackController
import player.PlayerModule

class ConfigValueProvider(
    val module: PlayerModule,
    val configProvider: InstanceProvider<Any>,
    val index: Int
) : Factory<Any?> {

    override fun get(): Any? {
        // Index 0 configures AD_TIER and returns analyticsReporter; every other index, negatives
        // included, configures VIDEO and returns trackSelector. If the provider returns a
        // non-PlaybackController, the cast throws ClassCastException.
        return when (index) {
            0 -> {
                val playerConfig = configProvider.get() as PlaybackController
                MediaType.AD_TIER.configure(playerConfig)
                playerConfig.analyticsReporter
            }
            else -> {
                val playerConfig = configProvider.get() as PlaybackController
                MediaType.VIDEO.configure(playerConfig)
                playerConfig.trackSelector
            }
        }
    }
}

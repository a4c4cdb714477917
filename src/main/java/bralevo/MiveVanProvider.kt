/*
 * Obtains the PlaybackController, applies the KEY_MOMENTS configuration to it, and always returns
 * null, so the only effect of this binding is the configuration call.
 */
package bralevo

import di.Factory
import inject.InstanceProvider
import app.ui.effects.MediaType
import playback.controller.PlaybackController
import player.PlayerModule

class MiveVanProvider(
    val module: PlayerModule,
    val playerConfigProvider: InstanceProvider<PlaybackController>
) : Factory<Any?> {

    override fun get(): Any? {
        val playerConfig = playerConfigProvider.get()
        MediaType.KEY_MOMENTS.configure(playerConfig)
        return null
    }
}

/*
 * Serves three bindings chosen by factoryId. 0 passes a MainNavigator through e0_2.i and returns
 * it. 1 creates a PlaybackCapabilitiesApi from the object the provider yields. Any other value
 * registers the PlaybackController on MediaType.RELATED_VIDEOS and returns its related-videos
 * repository, which PlayerConfigProvider fills with the shared ContentRepository.
 */
package app.di.player

import androidx.lifecycle.e0_2
import app.api.PlaybackCapabilitiesApi
import app.di.base.Factory
import app.di.playback.PlayerModule
import app.di.providers.InstanceProvider
import app.di2.AppModule
import app.locale.UiThreadUtil
import app.navigation.MainNavigator
import app.player.PlaybackController
import app.rest.CarouselViewHolder
import app.ui.effects.MediaType

class PlayerStateProvider(
    @JvmField val instance: Any?,
    @JvmField val provider: InstanceProvider<*>,
    @JvmField val factoryId: Int,
) : Factory<Any?> {
    override fun get(): Any? {
        when (factoryId) {
            0 -> {
                val instance = instance as UiThreadUtil
                val defaultMainNavigator = provider.get() as MainNavigator

                e0_2.i(defaultMainNavigator)
                return defaultMainNavigator
            }

            1 -> {
                val instance = instance as AppModule
                val retrofit = provider.get() as CarouselViewHolder
                val playbackCapabilitiesApi = retrofit.create(PlaybackCapabilitiesApi::class.java)

                e0_2.i(playbackCapabilitiesApi)
                return playbackCapabilitiesApi
            }

            else -> {
                val instance = instance as PlayerModule
                val playbackController = provider.get() as PlaybackController

                playbackController.run {
                    // The effect is overwritten on each get() call with the controller from that
                    // call.
                    MediaType.RELATED_VIDEOS.effect = this
                    return relatedVideosRepository
                }
            }
        }
    }
}

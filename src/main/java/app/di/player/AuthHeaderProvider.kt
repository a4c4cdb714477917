/*
 * Serves three bindings chosen by factoryId. 0 passes a MainNavigator through e0_2.i and returns
 * it. 1 builds an AuthInterceptor. Any other value registers a PlaybackController on
 * MediaType.STILL_WATCHING and returns its still-watching repository. The instance field is cast
 * to a different module type in each branch.
 */
package app.di.player

import androidx.lifecycle.e0_2
import app.auth.AuthRepository
import app.auth2.AuthInterceptor
import app.di.base.Factory
import app.di.playback.PlayerModule
import app.di.providers.InstanceProvider
import app.di2.AppModule
import app.locale.UiThreadUtil
import app.navigation.MainNavigator
import app.player.PlaybackController
import app.ui.effects.MediaType
import au.com.velsarex.ares.R

class AuthHeaderProvider(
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
                val authRepository = provider.get() as AuthRepository
                // Without an http.agent property the prefix is empty, so the agent becomes "
                // Vidora/5" with a leading space for version 5. With agent X, it becomes "X
                // Vidora/5".
                val userAgentSuffix = System.getProperty("http.agent") ?: ""

                return AuthInterceptor(
                    authRepository,
                    AppModule.endpoints,
                    instance.application.resources.getString(R.string.request_header_platform_identifier),
                    "${userAgentSuffix} Vidora/${instance.version}"
                )
            }

            else -> {
                val instance = instance as PlayerModule
                val playbackController = provider.get() as PlaybackController

                playbackController.run {
                    // This assignment runs on every get() call, so the effect keeps the controller
                    // from the latest call.
                    MediaType.STILL_WATCHING.effect = this
                    return stillWatchingRepository
                }
            }
        }
    }
}

/*
 * Produces an object on each get() call, chosen by providerId, which is fixed when the object is
 * built. Id 0 builds a new AboutViewModel from a ConfigResources and a UserPreferenceRepository,
 * and id 1 builds a new AuthSession from a TokenService and Auth0Credentials. Any other id returns
 * a PlaybackController's eventLogger. The wrapped providers are queried only inside get(), on
 * every call.
 */
package app.settings

import app.config.ConfigResources
import auth.Auth0Credentials
import app.ui.effects.MediaType
import factories.Factory
import playback.controller.PlaybackController
import player.PlayerModule
import app.playback.UserPreferenceRepository
import app.auth.AuthSession
import providers.InstanceProvider
import app.auth.network.TokenService

class DependencyProvider : Factory<Any?> {

    private val providerId: Int
    private val dependency: Any
    private val provider: InstanceProvider<*>

    /**
     * IDs 0 and 1 require dependency to be an InstanceProvider, because get() casts it.
     */
    constructor(provider: InstanceProvider<*>, dependency: InstanceProvider<*>, providerId: Int) {
        this.providerId = providerId
        this.provider = provider
        this.dependency = dependency
    }

    /**
     * Fixes providerId at 2, so get() takes the last branch, the only one that casts dependency to
     * PlayerModule.
     */
    constructor(playerModule: PlayerModule, provider: InstanceProvider<*>) {
        this.providerId = 2
        this.dependency = playerModule
        this.provider = provider
    }

    override fun get(): Any {
        if (this.providerId == 0) {
            // Each cast in get() throws ClassCastException if a provider yields some other type.
            val configStorage: ConfigResources = this.provider.get() as ConfigResources
            val userPrefRepo: UserPreferenceRepository = (this.dependency as InstanceProvider<*>).get() as UserPreferenceRepository
            return AboutViewModel(configStorage, userPrefRepo)
        } else if (this.providerId == 1) {
            val tokenService: TokenService = this.provider.get() as TokenService
            val credentials: Auth0Credentials = (this.dependency as InstanceProvider<*>).get() as Auth0Credentials
            return AuthSession(tokenService, credentials)
        } else {
            val playerMod: PlayerModule = this.dependency as PlayerModule
            val playbackController: PlaybackController = this.provider.get() as PlaybackController
            // Every call passes the controller to MediaType.AUDIO.configure before returning its
            // eventLogger.
            MediaType.AUDIO.configure(playbackController)
            return playbackController.eventLogger
        }
    }
}

/*
 * Builds one of two objects, depending on which constructor created it. The AuthModule constructor
 * sets factoryId 0, and get() then makes an a_2 from the clientId and domain of the
 * Auth0Credentials that the provider yields. The two-provider constructor sets factoryId 1, and
 * get() then makes a PlaybackAdController from a PlaybackAdsRepository and a PlayerEngine. No
 * result is kept between get() calls.
 */
package app.di.auth

import player.ads.ui.PlaybackAdController
import app.core.PlaybackAdsRepository
import auth.Auth0Credentials
import app.di.account.AuthModule
import app.di.base.Factory
import app.di.player.AuthServiceProvider
import app.di.providers.InstanceProvider
import utils.PlayerEngine
import fb.a_2

class Auth0StorageProvider : Factory<Any?> {
    @JvmField val factoryId: Int
    @JvmField val instance: Any?
    @JvmField val provider: InstanceProvider<*>

    /**
     * In this form, instance holds the PlayerEngine provider rather than a module, so get() must
     * unwrap it before use.
     */
    constructor(provider: InstanceProvider<*>, playerEngineProvider: InstanceProvider<*>) {
        factoryId = 1
        this.provider = provider
        instance = playerEngineProvider
    }

    constructor(module: AuthModule, authServiceProvider: AuthServiceProvider) {
        factoryId = 0
        instance = module
        provider = authServiceProvider
    }

    override fun get(): Any? {
        when (factoryId) {
            0 -> {
                val instance = instance as AuthModule
                val authService = provider.get() as Auth0Credentials

                return authService.run {
                    a_2(clientId, domain)
                }
            }

            else -> {
                val playbackAdsRepository = provider.get() as PlaybackAdsRepository
                val playerEngine = (instance as InstanceProvider<*>).get() as PlayerEngine

                return playbackAdsRepository.run {
                    PlaybackAdController(this, playerEngine)
                }
            }
        }
    }
}

/*
 * Serves two bindings chosen by factoryId: 0 wraps the Context from the provider in a
 * SharedPreferencesStorage, and any other value yields null.
 */
package app.di.auth

import android.content.Context
import app.di.account.AuthModule
import app.di.base.Factory
import app.di.playback.PlayerModule
import app.di.providers.InstanceProvider
import app.player.PlaybackController
import app.storage.SharedPreferencesStorage

class StorageProvider(
    @JvmField val instance: Any?,
    @JvmField val provider: InstanceProvider<*>,
    @JvmField val factoryId: Int,
) : Factory<Any?> {
    override fun get(): Any? {
        when (factoryId) {
            0 -> {
                val instance = instance as AuthModule
                val context = provider.get() as Context

                return SharedPreferencesStorage(context)
            }

            else -> {
                val instance = instance as PlayerModule

                // The player config must be present, but nothing is provided from it.
                provider.get() as PlaybackController

                return null
            }
        }
    }
}

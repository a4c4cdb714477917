/*
 * Creates a NetworkStatus from a Context and SharedPreferences, each taken from its provider on
 * every get() call.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import app.network.NetworkStatus
import factories.Factory
import providers.InstanceProvider

class LocalStorageProvider(private val module: AppModule, private val contextProvider: InstanceProvider<Context>, private val preferencesProvider: InstanceProvider<SharedPreferences>) : Factory<Any?> {
    override fun get(): Any? {
        return NetworkStatus(
            contextProvider.get(),
            preferencesProvider.get()
        )
    }
}

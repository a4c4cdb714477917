/*
 * Creates an EnvironmentPrefs from SharedPreferences and a flag, both fetched on each get() call.
 */
package app.di2

import android.content.SharedPreferences
import app.di.player.MoshiProvider
import app.environment.EnvironmentPrefs
import factories.Factory
import providers.InstanceProvider

/**
 * isDebugProvider is typed MoshiProvider, yet its get() result is cast to Boolean, so any other
 * value throws ClassCastException.
 */
class EnvironmentConfigProvider(private val module: AppModule, private val preferencesProvider: InstanceProvider<SharedPreferences>, private val isDebugProvider: MoshiProvider) : Factory<Any?> {
    override fun get(): Any? {
        return EnvironmentPrefs(
            preferencesProvider.get(),
            isDebugProvider.get() as Boolean
        )
    }
}

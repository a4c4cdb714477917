/*
 * Builds a PreferencesHolder from a Context and a SharedPreferences, both pulled from injected
 * providers each time get() is called.
 */
package app.providers

import analytics.PreferencesHolder
import android.content.Context
import android.content.SharedPreferences
import di.Factory
import inject.InstanceProvider

class SharedPreferencesRepositoryFactory(val module: AppContextHolder, val contextProvider: InstanceProvider<Context>, val sharedPreferencesProvider: InstanceProvider<SharedPreferences>) : Factory<PreferencesHolder> {
    override fun get(): PreferencesHolder {
        // Both providers are queried on every call, so each get() returns a new PreferencesHolder.
        val context = contextProvider.get()
        val preferences = sharedPreferencesProvider.get()
        return PreferencesHolder(context, preferences)
    }
}

/*
 * Opens the app's private SharedPreferences file under a fixed name, through the held Application,
 * and returns it as a factory product.
 */
package app.providers

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.e0_2
import di.Factory

class SharedPreferencesProvider(val applicationHolder: ApplicationHolder) : Factory<SharedPreferences> {
    override fun get(): SharedPreferences {
        // MODE_PRIVATE limits the file to this app's user ID.
        val sharedPreferences = applicationHolder.application.getSharedPreferences("Velsarex-Ares", Context.MODE_PRIVATE)
        e0_2.i(sharedPreferences)
        return sharedPreferences
    }
}

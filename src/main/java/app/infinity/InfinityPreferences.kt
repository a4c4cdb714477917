/*
 * Opens a named SharedPreferences file and saves the context id under one key.
 */
package app.infinity

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared preferences of the infinity session.
 */
class InfinityPreferences(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("youbora_infinity", 0)

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    fun saveContextId(context: String) {
        prefs.edit().putString("context_id", context).apply()
    }

}

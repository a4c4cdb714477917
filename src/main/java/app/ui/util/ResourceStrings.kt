package app.ui.util

import android.content.Context

object ResourceStrings {
    /** String overrides keyed by resource entry name; takes precedence over the string resources. */
    val cache = mutableMapOf<String, String>()

    fun getCachedString(resId: Int, context: Context): String {
        val resName = context.resources.getResourceEntryName(resId)
        // Keys are entry names without package or type; names with no override fall back to
        // getString.
        return cache.getOrElse(resName) { context.getString(resId) }
    }
}

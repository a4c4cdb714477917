package analytics

import android.content.Context
import android.content.SharedPreferences

/**
 * What the home screen's notification-permission prompt reads and writes: the context it checks
 * the permission with, and the preferences that remember the prompt was shown.
 */
class PreferencesHolder(val context: Context, val preferences: SharedPreferences) {

    /** Marks the prompt shown, so it is not offered again. */
    fun setNotificationPromptShown() {
        preferences.edit().putBoolean("permission_notification_prompt_shown", true).apply()
    }
}

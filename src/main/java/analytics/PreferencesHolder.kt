package analytics

import android.content.Context
import android.content.SharedPreferences

/** The device's own settings the home screen reads: whether the notification prompt was shown. */
class PreferencesHolder(val context: Context, val preferences: SharedPreferences) {

    fun setNotificationPromptShown() {
        preferences.edit().putBoolean("permission_notification_prompt_shown", true).apply()
    }
}

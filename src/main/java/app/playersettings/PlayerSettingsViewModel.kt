/*
 * Holds the player settings page's state and writes each setting change straight into the
 * preferences exposed by the user preference repository. On/off rows go through one dispatcher
 * that picks the writer for the row's type. Captions write two values under the repository's key
 * prefix: a boolean flag and a caption language. Trailer autoplay and mobile data use fixed keys.
 * Every write uses apply, so it happens asynchronously and nothing here waits for it to finish.
 */
package app.playersettings

import analytics.SettingsMenuType
import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.config.ConfigResources
import app.playback.UserPreferenceRepository
import app.common.putEnum

class PlayerSettingsViewModel(
        authProvider: AuthRepository,
        configStorage: ConfigResources,
        private val userPreferenceRepository: UserPreferenceRepository
) : ViewModel() {

    val configStorage = configStorage

    /**
     * Read once when the view model is created, so it keeps the value from before any toggle on
     * this page; later calls to setUpNextEnabled do not update it.
     */
    val upNextEnabledAtStart: Boolean = userPreferenceRepository.isUpNextEnabled

    /** The settings page reads and writes the preferences through this name. */
    val userPreferences: UserPreferenceRepository = userPreferenceRepository

    /** Set when captions are switched off on the settings page. */
    var ccDisabled = false

    /** Stores the on/off row's new state under its own key. */
    fun setToggleState(type: SettingsMenuType, enabled: Boolean = true) = when (type) {
        SettingsMenuType.CLOSED_CAPTIONS -> setClosedCaptionsEnabled(enabled)
        SettingsMenuType.UP_NEXT -> setUpNextEnabled(enabled)
        // The enabled argument is not passed on for this row.
        SettingsMenuType.AUTO_PLAY_TRAILER -> setAutoPlayTrailerPreference(type)
    }

    /** Turns trailer autoplay on; the page's off button writes false itself. */
    fun setAutoPlayTrailerPreference(type: SettingsMenuType) {
        userPreferenceRepository.preferences.edit().putBoolean("key_trailer_preference", true).apply()
    }

    /**
     * Writes the on/off flag, then a matching language: true stores English and false stores Off.
     * The two edits are applied separately, not as one commit.
     */
    fun setClosedCaptionsEnabled(enabled: Boolean) {
        val editor = userPreferenceRepository.preferences.edit()
        editor.putBoolean(userPreferenceRepository.keyPrefix() + "_Closed_Captions_Settings", enabled)
        editor.apply()

        val language = if (enabled) UserPreferenceRepository.CaptionSetting.English else UserPreferenceRepository.CaptionSetting.Off
        val languageEditor = userPreferenceRepository.preferences.edit()
        languageEditor.putEnum(userPreferenceRepository.keyPrefix() + "_Closed_Captions_Language", language)
        languageEditor.apply()
    }

    fun setUpNextEnabled(enabled: Boolean) {
        val editor = userPreferenceRepository.preferences.edit()
        editor.putBoolean(userPreferenceRepository.keyPrefix() + "_Up_Next_Settings", enabled)
        editor.apply()
    }

    /**
     * Uses a fixed key without keyPrefix(), unlike the caption and up next settings.
     */
    fun setMobileDataSetting(value: UserPreferenceRepository.NetworkPreference) {
        val editor = userPreferenceRepository.preferences.edit()
        editor.putEnum("key_mobile_data", value)
        editor.apply()
    }

}

package app.playersettings

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.config.ConfigResources
import app.playback.UserPreferenceRepository
import app.preferences.putEnum

class PlayerSettingsViewModel(
        authProvider: AuthRepository,
        configStorage: ConfigResources,
        private val userPreferenceRepository: UserPreferenceRepository
) : ViewModel() {

    val configStorage = configStorage

    val upNextEnabledAtStart: Boolean = userPreferenceRepository.metadataManager.isUpNextEnabled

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

    fun setMobileDataSetting(value: UserPreferenceRepository.NetworkPreference) {
        val editor = userPreferenceRepository.preferences.edit()
        editor.putEnum("key_mobile_data", value)
        editor.apply()
    }

}

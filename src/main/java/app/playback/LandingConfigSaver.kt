package app.playback

import androidx.core.content.edit
import au.com.velsarex.network.model.landing.LandingConfig
import ye.a_2

class LandingConfigSaver(val repository: ProfileConfigStore,
                         val timestamp: Long,
                         val landingConfig: LandingConfig): a_2 {

    override fun run() {
        // Timestamp and data go in one editor, so they are applied together and the time always
        // matches the stored JSON.
        repository.preferences.edit {
            putLong("landingConfigLastUpdateTime", timestamp)
            putString("landingConfigData", repository.moshi.a(LandingConfig::class.java).toJson(landingConfig))
        }
    }
}

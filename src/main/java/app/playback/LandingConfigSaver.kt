/*
 * Stores a LandingConfig as Moshi JSON under "landingConfigData", along with its timestamp under
 * "landingConfigLastUpdateTime". Both keys are written in one preferences edit, so they are saved
 * together.
 */
package app.playback

import androidx.core.content.edit
import au.com.velsarex.network.model.landing.LandingConfig
import io.reactivex.rxjava3.functions.Action

class LandingConfigSaver(val repository: ProfileConfigStore,
                         val timestamp: Long,
                         val landingConfig: LandingConfig): Action {

    override fun run() {
        repository.preferences.edit {
            putLong("landingConfigLastUpdateTime", timestamp)
            putString("landingConfigData", repository.moshi.adapter(LandingConfig::class.java).toJson(landingConfig))
        }
    }
}

/*
 * Stores a StillWatchingConfig as Moshi JSON under "stillWatchingConfigData", along with its
 * timestamp under "stillWatchingConfigLastUpdateTime". Both keys are written in a single
 * preferences edit, so they are saved together.
 */
package app.playback

import androidx.core.content.edit
import au.com.velsarex.network.model.StillWatchingConfig
import io.reactivex.rxjava3.functions.Action

class StillWatchingConfigSaver(val repository: ProfileConfigStore,
                               val timestamp: Long,
                               val stillWatchingConfig: StillWatchingConfig): Action {

    override fun run() {
        repository.preferences.edit {
            putLong("stillWatchingConfigLastUpdateTime", timestamp)
            putString("stillWatchingConfigData", repository.moshi.adapter(StillWatchingConfig::class.java).toJson(stillWatchingConfig))
        }
    }
}

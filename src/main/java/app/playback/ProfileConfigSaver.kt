/*
 * Stores a ProfileConfig as Moshi JSON under "profileConfigData", along with its timestamp under
 * "profileConfigLastUpdateTime". Both keys are written in a single preferences edit, so they are
 * saved together.
 */
package app.playback

import androidx.core.content.edit
import au.com.velsarex.network.model.ProfileConfig
import io.reactivex.rxjava3.functions.Action

class ProfileConfigSaver(val repository: ProfileConfigStore,
                         val timestamp: Long,
                         val profileConfig: ProfileConfig): Action {

    override fun run() {
        repository.preferences.edit {
            putLong("profileConfigLastUpdateTime", timestamp)
            putString("profileConfigData", repository.moshi.adapter(ProfileConfig::class.java).toJson(profileConfig))
        }
    }
}

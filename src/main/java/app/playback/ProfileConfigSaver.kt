package app.playback

import androidx.core.content.edit
import au.com.velsarex.network.model.ProfileConfig
import ye.a_2

class ProfileConfigSaver(val repository: ProfileConfigStore,
                         val timestamp: Long,
                         val profileConfig: ProfileConfig): a_2 {

    override fun run() {
        // Timestamp and data are written in one editor, so a reader never sees one updated without
        // the other.
        repository.preferences.edit {
            putLong("profileConfigLastUpdateTime", timestamp)
            putString("profileConfigData", repository.moshi.a(ProfileConfig::class.java).toJson(profileConfig))
        }
    }
}

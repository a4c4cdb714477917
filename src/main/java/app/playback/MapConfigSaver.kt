package app.playback

import androidx.core.content.edit
import com.squareup.moshi.Types
import io.reactivex.rxjava3.functions.Action

/** Stores the strings config map under "stringsConfigData" with its update time (read back by ConfigRunnable kind 1). */
class MapConfigSaver(val repository: ProfileConfigStore,
                     val timestamp: Long,
                     val map: Map<*, *>): Action {

    override fun run() {
        repository.preferences.edit {
            putLong("stringsConfigLastUpdateTime", timestamp)
            putString("stringsConfigData", repository.moshi.adapter<Map<*, *>>(
                Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)).toJson(map))
        }
    }
}

/*
 * Holds optional JSON settings, and each property is null when its key is absent.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StillWatchingConfig(
    val iconUrl: String? = null,
    val timerSeconds: Long? = null,
    val copy: String? = null,
    val buttonLabel: String? = null
)

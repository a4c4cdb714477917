/*
 * Moshi generates this class's adapter; any field whose key is absent stays null.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateUs(
    val duration: Long? = null,
    val buffer: Float? = null,
    val promptShortDelay: Long? = null,
    val promptLongDelay: Long? = null
)

/*
 * Metadata's rate-us block, whose JSON keys delay, threshold, cooldown and reminder map onto
 * longer property names.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.Json

data class RateUsOptions(
    @Json(name = "delay") val rateUsDelay: Long? = null,
    @Json(name = "threshold") val rateUsThreshold: Float? = null,
    @Json(name = "cooldown") val rateUsCooldown: Long? = null,
    @Json(name = "reminder") val rateUsReminder: Long? = null
)

/*
 * Wraps a list of error bodies; the list defaults to empty when absent.
 */
package au.com.velsarex.network.auth.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerEventError(
    val errors: List<PlayerEventErrorBody> = emptyList()
)

package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

/**
 * Holds a play response. Every field is nullable, so any key missing from the JSON becomes null
 * rather than an error.
 */
@JsonClass(generateAdapter = true)
data class PlayResultsApiModel (
    val session: String?,
    val sessionId: String?,
    val configurations: Configurations?,
    val streams: List<PlayStream>?,
    val metadata: PlayMetaData?,
    val playerEventRequest: PlayerEventRequestApiModel?
)

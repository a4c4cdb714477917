package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerEventRequestApiModel(
    val eventInterval: Long? = null,
    val uri: String? = null,
    val body: PlayerEventRequestBody? = null
)

/*
 * One error entry; absent fields default to empty strings, but they may hold null.
 */
package au.com.velsarex.network.auth.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerEventErrorBody(
    val title: String? = "",
    val detail: String? = "",
    val code: String? = ""
)

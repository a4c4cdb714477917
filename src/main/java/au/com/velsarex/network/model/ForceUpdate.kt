/*
 * Moshi's generated adapter reads the force-update block, mapping androidtvMinVersion to
 * androidTvMinVersion and using zero or empty defaults for absent keys.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForceUpdate(
    val androidMinVersion: Int = 0,
    @Json(name = "androidtvMinVersion") val androidTvMinVersion: Int = 0,
    val title: String = "",
    val detail: String = "",
    val button: String = "",
    val playStoreUrl: String = ""
)

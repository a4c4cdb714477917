/*
 * Reads the Widevine licence server address from its "com.widevine.alpha" key.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.Json

data class LicenseAcquisitionUrl(
    @Json(name = "com.widevine.alpha") val drmUrl: String? = null
)

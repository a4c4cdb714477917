package au.com.velsarex.network.auth.data.network.model

import com.squareup.moshi.Json

/**
 * What the token service is asked for: the sign-in client and the scope of the token.
 */
data class TokenServiceRequestBody(
    @Json(name = "clientId") val clientId: String,
    @Json(name = "scope") val scope: String
)

package au.com.velsarex.network.auth.data.network.model

import auth.TokenServiceCredentials
import com.squareup.moshi.Json

/**
 * The token service's answer: its own access token, kept as the app's credentials until it
 * expires.
 */
data class TokenServiceResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "scope") val scope: String,
    @Json(name = "expires_in") val expiresIn: Long
) {
    /** expiresIn is in seconds from now; the credentials keep the moment in milliseconds. */
    fun toCredentials(): TokenServiceCredentials =
        TokenServiceCredentials(accessToken, scope, tokenType, System.currentTimeMillis() + expiresIn * 1000)
}

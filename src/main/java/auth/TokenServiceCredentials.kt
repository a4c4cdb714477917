/*
 * Immutable token result: the access token, its scope and type, and expiresAt.
 */
package auth

data class TokenServiceCredentials(
	val accessToken: String,
	val scope: String,
	val tokenType: String,
	val expiresAt: kotlin.Long,
)

/*
 * Immutable holder for authentication client settings; baseUrl and grantType may be left out at
 * construction.
 */
package auth

data class Auth0Credentials(
	val clientId: String,
	val domain: String,
	val audience: String,
	val scheme: String,
	val realm: String,
	val scope: String,
	val platform: String,
	val baseUrl: String = "",
	val grantType: String = "",
	val tokenServiceUrl: String,
	val userAgent: String,
)

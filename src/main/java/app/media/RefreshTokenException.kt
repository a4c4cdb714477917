/*
 * Auth0 exception for refresh token failures, built from a plain message or by wrapping an
 * AuthenticationException under a fixed message.
 */
package app.media

class RefreshTokenException : com.auth0.android.Auth0Exception {

	constructor(message: String) : super(message, null)

	constructor(cause: com.auth0.android.authentication.AuthenticationException) : super(
		REFRESH_TOKEN_EXCEPTION,
		cause,
	)

	companion object {

		private const val REFRESH_TOKEN_EXCEPTION =
			"An error occurred while trying to use the Refresh Token to renew the Credentials."
	}
}

package app.media

class RefreshTokenException : fb.b_2 {

	constructor(message: String) : super(message, null)

	/**
	 * The cause is wrapped under a fixed message, unlike the message-only constructor.
	 */
	constructor(cause: gb.c_2) : super(
		REFRESH_TOKEN_EXCEPTION,
		cause,
	)

	companion object {

		private const val REFRESH_TOKEN_EXCEPTION =
			"An error occurred while trying to use the Refresh Token to renew the Credentials."
	}
}

package app.auth2

/**
 * A custom class to wrap any errors received when calling the User Profile API.
 *
 * @property code The error code returned from the API, optional.
 * @property message The error message returned from the API, optional.
 */
data class ProfileAPIException constructor(
    val code: Int? = null,
    override val message: String? = null
) : Throwable()

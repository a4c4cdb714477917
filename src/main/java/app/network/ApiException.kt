package app.network

/**
 * The error the profile API answers with (its status code and message), as the auth interceptor
 * throws it.
 */
typealias ApiException = app.auth2.ProfileAPIException

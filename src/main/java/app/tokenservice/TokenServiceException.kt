/*
 * Runtime exception for the token service. The no-argument form reports credentials without a
 * valid access token; the other wraps a renewal failure.
 */
package app.tokenservice

class TokenServiceException : RuntimeException {
    constructor() : super("Exception while saving credentials. Credentials must have valid accessToken value")
    constructor(cause: Throwable?) : super("An error occurred while trying to renew the Token Service Credentials.", cause)
}

package app.tokenservice

import auth.TokenServiceCredentials
import auth.credentials.TokenServiceCredentialsCallback

/**
 * The token service's credentials on this device: exchanged for a sign-in token, kept until
 * they expire, cleared on sign-out.
 */
interface TokenService {
    fun clearCredentials()
    fun isTokenValid(): Boolean
    fun fetchCredentials(auth0BearerToken: String, auth0Scope: String, callback: TokenServiceCredentialsCallback)
    fun saveCredentials(tokenServiceCredentials: TokenServiceCredentials)
}

/*
 * Starts a Token-Service credentials fetch when the Single is subscribed, using the given Auth0
 * bearer token and scope.
 */
package auth.credentials

import app.tokenservice.TokenService
import auth.TokenServiceCredentials
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class TokenServiceCredentialsSource(val tokenService: TokenService, val auth0BearerToken: String, val auth0Scope: String) : SingleOnSubscribe<TokenServiceCredentials> {
    override fun subscribe(emitter: SingleEmitter<TokenServiceCredentials>) {
        // Each subscription starts its own fetch, and the callback completes that subscriber's
        // emitter.
        tokenService.fetchCredentials(auth0BearerToken, auth0Scope, TokenServiceCredentialsCallback(emitter))
    }
}

package auth.credentials

import app.tokenservice.TokenService
import auth.TokenServiceCredentials
import reactive.Emitter
import reactive.OnSubscribe

class TokenServiceCredentialsSource(val tokenService: TokenService, val auth0BearerToken: String, val auth0Scope: String) : OnSubscribe<TokenServiceCredentials> {
    override fun subscribe(emitter: Emitter<TokenServiceCredentials>) {
        // Every subscription starts a new fetch, and the callback reports its outcome to this
        // emitter.
        tokenService.fetchCredentials(auth0BearerToken, auth0Scope, TokenServiceCredentialsCallback(emitter))
    }
}

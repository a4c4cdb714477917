package app.extensions

import app.tokenservice.TokenService
import auth.TokenServiceCredentials
import auth.credentials.TokenServiceCredentialsSource
import io.reactivex.Single

/** The token service's credentials for a sign-in bearer token and scope, fetched on subscribe. */
fun TokenService.bearerTokenSingle(auth0BearerToken: String, auth0Scope: String): Single<TokenServiceCredentials> =
    Single.create(TokenServiceCredentialsSource(this, auth0BearerToken, auth0Scope))

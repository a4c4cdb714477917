/*
 * Handles a successful token service response. It converts the response to credentials, stores
 * them through the token service, and then passes them to the callback. If saveCredentials throws,
 * for example on an empty access token, onSuccess is never called.
 */
package app.tokenservice

import au.com.velsarex.network.auth.data.network.model.TokenServiceResponse
import auth.TokenServiceCredentials
import auth.credentials.TokenServiceCredentialsCallback
import io.reactivex.functions.Consumer

class TokenResponseConsumer(
    private val tokenService: TokenServiceImpl,
    ResultCallback: TokenServiceCredentialsCallback
) : Consumer<TokenServiceResponse> {
    private val ResultCallback = ResultCallback

    override fun accept(response: TokenServiceResponse) {
        val credentials: TokenServiceCredentials = response.toCredentials()
        tokenService.saveCredentials(credentials)
        ResultCallback.onSuccess(credentials)
    }
}

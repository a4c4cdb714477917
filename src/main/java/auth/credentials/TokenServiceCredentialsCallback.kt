/*
 * Adapts the Token-Service result callback to an RxJava Single by passing the credentials or the
 * exception to the emitter.
 */
package auth.credentials

import app.tokenservice.ResultCallback
import app.tokenservice.TokenServiceException
import auth.TokenServiceCredentials
import logging.Logger
import io.reactivex.SingleEmitter

class TokenServiceCredentialsCallback(val emitter: SingleEmitter<TokenServiceCredentials>) : ResultCallback<TokenServiceCredentials, TokenServiceException> {
    override fun onSuccess(tokenServiceCredentials: TokenServiceCredentials) {
        // Forwarded without a disposal check, because the emitter drops the value once it is
        // disposed.
        emitter.onSuccess(tokenServiceCredentials)
    }

    override fun onError(tokenServiceException: TokenServiceException) {
        // Sending an error to a disposed emitter would reach RxJava's global error handler, so the
        // error is only logged.
        if (!emitter.isDisposed) {
            emitter.onError(tokenServiceException)
        } else {
            Logger.e(tokenServiceException, "getAuthCredential: Token-Service credentials Emitter already disposed")
        }
    }
}

/*
 * Adapts the Auth0 credentials-manager callback to an RxJava Single by passing success and failure
 * to the emitter.
 */
package auth.credentials

import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import io.reactivex.SingleEmitter
import logging.Logger

class Auth0CredentialsCallback(val emitter: SingleEmitter<Credentials>) : Callback<Credentials, CredentialsManagerException> {
    override fun onFailure(error: CredentialsManagerException) {
        // A disposed emitter would send the error to RxJava's global error handler, so the error
        // is logged instead.
        if (!emitter.isDisposed) {
            emitter.onError(error)
        } else {
            Logger.e(error, "getAuthCredential: Auth0 credentials emitter already disposed")
        }
    }

    override fun onSuccess(result: Credentials) {
        // Forwarded unconditionally, because the emitter drops the value once it is disposed.
        emitter.onSuccess(result)
    }


}

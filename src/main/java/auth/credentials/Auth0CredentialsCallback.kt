package auth.credentials

import authcallback.AuthCallback
import autherror.AuthFailure
import authmodel.Auth0Credentials
import logging.Logger
import reactive.Emitter

class Auth0CredentialsCallback(val emitter: Emitter<Auth0Credentials>) : AuthCallback<Auth0Credentials, AuthFailure> {
    override fun onError(error: AuthFailure) {
        // A disposed emitter has no subscriber left, so the failure is only logged, not delivered
        // to it.
        if (!emitter.isDisposed) {
            emitter.onError(error)
        } else {
            Logger.e(error, "getAuthCredential: Auth0 credentials emitter already disposed")
        }
    }

    override fun onSuccess(result: Auth0Credentials) {
        emitter.onSuccess(result)
    }


}

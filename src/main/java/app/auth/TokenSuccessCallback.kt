/*
 * Completes a refresh-token renewal. Failures go to the emitter as errors, and successes are
 * stored in the credentials manager before the emitter receives them.
 */
package app.auth

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import io.reactivex.SingleEmitter

class TokenSuccessCallback(
    private val authRepository: AuthRepository,
    private val emitterCallback: SingleEmitter<Credentials>,
    private val refreshToken: String
) : Callback<Credentials, AuthenticationException> {
    override fun onFailure(error: AuthenticationException) {
        emitterCallback.onError(error)
    }

    override fun onSuccess(result: Credentials) {
        // Keeps the previous refresh token when the response carries none
        val newRefreshToken = if (result.refreshToken.isNullOrEmpty()) {
            // For example, a response with an empty refresh token keeps the one used for the
            // request, so the saved credentials still hold a refresh token.
            refreshToken
        } else {
            result.refreshToken
        }

        val credentials = Credentials(
            result.idToken,
            result.accessToken,
            result.type,
            newRefreshToken,
            result.expiresAt,
            result.scope
        )

        // Saved before onSuccess, so anything downstream that reads the manager sees the new
        // credentials.
        authRepository.credentialsManager.saveCredentials(credentials)
        emitterCallback.onSuccess(credentials)
    }
}

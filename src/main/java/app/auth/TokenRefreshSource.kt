/*
 * Wraps the sign-in API client's callback-based token renewal as a Single source, so a
 * subscription starts a renewal with the stored refresh token.
 */
package app.auth

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/** On subscribe, renews the sign-in credentials through the [refreshToken]. */
class TokenRefreshSource(val repository: AuthRepository, val refreshToken: String) : SingleOnSubscribe<Credentials> {
    override fun subscribe(emitter: SingleEmitter<Credentials>) {
        // Every subscription sends its own renewal request, and nothing is shared between
        // subscribers.
        repository.apiClient.renewAuth(refreshToken).start(object : Callback<Credentials, AuthenticationException> {
            override fun onSuccess(result: Credentials) {
                emitter.onSuccess(result)
            }

            override fun onFailure(error: AuthenticationException) {
                // tryOnError, unlike onError, does not pass the error to RxJava's global error
                // handler when the subscriber has already disposed.
                emitter.tryOnError(error)
            }
        })
    }
}

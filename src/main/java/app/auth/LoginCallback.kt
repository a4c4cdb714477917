/*
 * Finishes an Auth0 login. On success it stores the Auth0 credentials, exchanges their access
 * token for token-service credentials on the io scheduler and delivers them on the main thread to
 * LoginSuccessConsumer. A login or exchange error goes to errorCallback.
 */
package app.auth

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import analytics.ConsumerDispatch
import app.extensions.bearerTokenSingle
import auth.TokenServiceCredentials

class LoginCallback(
    private val authRepository: AuthRepository,
    private val successCallback: (TokenServiceCredentials) -> Unit,
    private val errorCallback: (Throwable) -> Unit
) : Callback<Credentials, AuthenticationException> {
    override fun onFailure(error: AuthenticationException) {
        errorCallback.invoke(error)
    }

    override fun onSuccess(result: Credentials) {
        // Saved before the exchange, so these credentials stay stored even if the exchange fails.
        authRepository.credentialsManager.saveCredentials(result)
        val tokenServiceCredentialsSingle = authRepository.tokenServiceCredentialsManager
            .bearerTokenSingle(result.accessToken, (result.scope ?: ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val subscription = tokenServiceCredentialsSingle.subscribe(
            LoginSuccessConsumer(authRepository, successCallback),
            ConsumerDispatch(errorCallback, 1)
        )
        // Registered so that logout can cancel an exchange that is still running.
        authRepository.disposables.add(subscription)
    }
}

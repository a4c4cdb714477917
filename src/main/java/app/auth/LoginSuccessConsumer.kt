/*
 * Records token-service credentials from a login: it sets the access token, saves the credentials,
 * emits them on credentialsSubject and only then runs the login callback, so subscribers and the
 * callback see the stored state.
 */
package app.auth

import io.reactivex.functions.Consumer
import auth.TokenServiceCredentials

class LoginSuccessConsumer(
    private val authRepository: AuthRepository,
    private val loginSuccessCallback: (TokenServiceCredentials) -> Unit
) :
    Consumer<Any> {
    override fun accept(t: Any) {
        (t as TokenServiceCredentials).let { tokenServiceCredentials ->
            authRepository.accessToken = tokenServiceCredentials.accessToken
            authRepository.tokenServiceCredentialsManager.saveCredentials(tokenServiceCredentials)
            authRepository.credentialsSubject.onNext(tokenServiceCredentials)
            loginSuccessCallback(tokenServiceCredentials)
        }
    }
}

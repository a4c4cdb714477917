package app.auth

import auth.TokenServiceCredentials

class LoginSuccessConsumer(
    private val authRepository: AuthRepository,
    private val loginSuccessCallback: (TokenServiceCredentials) -> Unit
) :
    ye.d_2<Any> {
    override fun accept(t: Any) {
        (t as TokenServiceCredentials).let { tokenServiceCredentials ->
            authRepository.accessToken = tokenServiceCredentials.accessToken
            authRepository.tokenServiceCredentialsManager.save(tokenServiceCredentials)
            authRepository.credentialsSubject.d(tokenServiceCredentials)
            loginSuccessCallback(tokenServiceCredentials)
        }
    }
}

package app.auth

import analytics.ConsumerDispatch
import app.extensions.bearerTokenSingle
import auth.TokenServiceCredentials

class LoginCallback(
    private val authRepository: AuthRepository,
    private val successCallback: (TokenServiceCredentials) -> Unit,
    private val errorCallback: (Throwable) -> Unit
) : ib.a_2<mb.a_2, gb.c_2> {
    override fun a(error: gb.c_2) {
        errorCallback.invoke(error)
    }

    override fun onSuccess(result: mb.a_2) {
        // Auth0 credentials are saved before the exchange and stay saved if the exchange fails.
        authRepository.credentialsManager.d(result)
        val tokenServiceCredentialsSingle = authRepository.tokenServiceCredentialsManager
            .bearerTokenSingle(result.a(), (result.e() ?: ""))
            .h(rf.a_2.b)
            .e(ve.a_2.a())
        val subscription = tokenServiceCredentialsSingle.f(
            LoginSuccessConsumer(authRepository, successCallback),
            ConsumerDispatch(errorCallback, 1)
        )
        // Tracked so that logout drops the exchange if it is still pending.
        authRepository.disposables.d(subscription)
    }
}

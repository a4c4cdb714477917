package app.auth

import auth.TokenServiceCredentials
import com.auth0.android.result.Credentials
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * AuthRepository's case (kind 1) of the merged callback app.pip.CallbackHandler: the sign-in
 * credentials renewed with the refresh token, then exchanged for the token service's.
 */
class CallbackHandler(val target: Any, val kind: Int) : Function<String, SingleSource<TokenServiceCredentials>> {

    override fun apply(refreshToken: String): SingleSource<TokenServiceCredentials> {
        val repository = target as AuthRepository
        val renewed = Single.create<Credentials> { emitter ->
            repository.apiClient.renewAuth(refreshToken)
                .addParameter("scope", repository.credentials.scope)
                .addHeader("user-agent", repository.credentials.userAgent)
                .start(TokenSuccessCallback(repository, emitter, refreshToken))
        }
        return renewed.flatMap(CallbackDispatcher(repository, 2))
    }
}

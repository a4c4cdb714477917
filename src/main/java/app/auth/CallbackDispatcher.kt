package app.auth

import app.extensions.bearerTokenSingle
import auth.TokenServiceCredentials
import com.auth0.android.result.Credentials
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * AuthRepository's case (kind 2) of the merged callback app.home.CallbackDispatcher: the stored
 * sign-in credentials exchanged for the token service's, published to the repository.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : Function<Credentials, SingleSource<TokenServiceCredentials>> {

    override fun apply(input: Credentials): SingleSource<TokenServiceCredentials> {
        val repository = target as AuthRepository
        // Credentials that expire within 30 seconds, or have already expired, are renewed with
        // the refresh token first.
        if (input.expiresAt.time - Date().time <= 30_000L) {
            return repository.getRefreshToken2()
        }
        return repository.tokenServiceCredentialsManager.bearerTokenSingle(input.accessToken, input.scope ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { credentials ->
                // The token is set before the subject publishes, so subscribers read the new one.
                repository.accessToken = credentials.accessToken
                repository.credentialsSubject.onNext(credentials)
                Single.just(credentials)
            }
    }
}

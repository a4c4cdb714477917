/*
 * Records renewed token-service credentials in the AuthRepository owner and passes them on as a
 * Single. It also serves as a predicate over a PlayerEngine owner.
 */
package app.auth

import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.functions.Function
import app.media2.PlayerEngine
import io.reactivex.Single
import auth.TokenServiceCredentials

class TokenRefreshMapper(
    private val owner: Any?
) :
    Function<Any, Any>,
    Predicate<Long> {
    override fun apply(s: Any): Any {
        return (owner as AuthRepository).let { authRepository ->
            val tokenServiceCredentials = s as TokenServiceCredentials
            // The access token is updated before emitting, so credentialsSubject observers read
            // the new value.
            authRepository.accessToken = tokenServiceCredentials.accessToken
            authRepository.credentialsSubject.onNext(tokenServiceCredentials)
            Single.just(tokenServiceCredentials)
        }
    }

    override fun test(l: Long): Boolean {
        // True while the engine is not yet initialised.
        return !(owner as PlayerEngine).initialized
    }
}

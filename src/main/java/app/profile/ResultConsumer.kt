package app.profile

import app.tokenservice.TokenServiceException
import auth.credentials.TokenServiceCredentialsCallback
import io.reactivex.functions.Consumer

/**
 * A consumer whose [kind] selects the target and what the value is. Kind 2: a token-service
 * request's error, handed to its callback as a TokenServiceException.
 */
class ResultConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            else -> (target as TokenServiceCredentialsCallback).onError(TokenServiceException(value as Throwable))
        }
    }
}

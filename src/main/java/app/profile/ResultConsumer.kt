package app.profile

import analytics.Resource
import app.tokenservice.TokenServiceException
import au.com.velsarex.network.model.Profile
import auth.credentials.TokenServiceCredentialsCallback
import io.reactivex.functions.Consumer
import profiles.ProfileSelectionViewModel

/**
 * A consumer whose [kind] selects the target and what the value is. Kind 1: the landing page's
 * profile list, posted to its view model as the loaded state. Kind 2: a token-service request's
 * error, handed to its callback as a TokenServiceException.
 */
class ResultConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            @Suppress("UNCHECKED_CAST")
            1 -> (target as ProfileSelectionViewModel)._profilesState.value = Resource.Success(value as List<Profile>)
            else -> (target as TokenServiceCredentialsCallback).onError(TokenServiceException(value as Throwable))
        }
    }
}

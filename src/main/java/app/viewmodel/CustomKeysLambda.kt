package app.viewmodel

import com.google.firebase.crashlytics.ktx.KeyValueBuilder
import app.auth2.AuthInterceptorException

/**
 * Sets Crashlytics custom keys for the user, the current profile and the details of an
 * authentication error.
 */
class CustomKeysLambda(
    val userId: String,
    val profileId: String,
    val error: Throwable,
) : Function1<KeyValueBuilder, Unit> {

    /**
     * The user and profile keys are always written. error must be an AuthInterceptorException or
     * the cast throws. url, code and message are each written only when non-null.
     */
    override fun invoke(builder: KeyValueBuilder) {
        builder.key("event.data.user_id", userId)
        builder.key("event.data.current_profile_id", profileId)
        (error as AuthInterceptorException)
            .run {
                url?.let { builder.key("event.data.error_url", it) }
                code?.let { builder.key("event.data.error_code", it) }
                message?.let { builder.key("event.data.error_message", it) }
            }
    }
}

/*
 * Caches token service credentials in key-value storage and hands them out while more than 30
 * seconds remain; otherwise it requests new ones. fetchCredentials either answers from storage at
 * once or subscribes to a token request. On success TokenResponseConsumer saves the new
 * credentials and then reports them, and errors go to ResultConsumer. clearCredentials removes the
 * four stored values and disposes the current request.
 */
package app.tokenservice

import android.text.TextUtils
import app.auth.AuthSession
import app.media.KeyValueStorage
import app.profile.ResultConsumer
import au.com.velsarex.network.auth.data.network.model.TokenServiceRequestBody
import auth.TokenServiceCredentials
import auth.credentials.TokenServiceCredentialsCallback
import io.reactivex.disposables.Disposable
import java.time.Instant

class TokenServiceImpl(
     private val tokenServiceRepository: AuthSession,
     private val storage: KeyValueStorage
) :TokenService{

    /**
     * Holds the latest request subscription so clearCredentials can dispose it. A new fetch
     * overwrites it without disposing the earlier one.
     */
    var mDisposable: Disposable? = null

    override fun clearCredentials() {

        storage.remove(KEY_TOKEN_SERVICE_ACCESS_TOKEN)
        storage.remove(KEY_TOKEN_SERVICE_TOKEN_TYPE)
        storage.remove(KEY_TOKEN_SERVICE_SCOPE)
        storage.remove(KEY_TOKEN_SERVICE_EXPIRES_AT)
        // Disposing stops a pending response from reaching its consumer and saving credentials
        // again after the keys were removed.
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
    }

    // True while the stored token is valid for more than 30 seconds.
    override fun isTokenValid(): Boolean {
        val expiresAt: Long? = storage.getLong(KEY_TOKEN_SERVICE_EXPIRES_AT)

        return if (expiresAt != null) {
            // Example: expiry 100000 ms with now at 75000 leaves 25000, which is not above 30000,
            // so the result is false.
            expiresAt - Instant.now().toEpochMilli() > 30000
        } else {
            false
        }
    }

    override fun fetchCredentials(auth0BearerToken: String, auth0Scope: String, callback: TokenServiceCredentialsCallback) {
        val accessToken =storage.getString(KEY_TOKEN_SERVICE_ACCESS_TOKEN)
        val expiresAt = storage.getLong(KEY_TOKEN_SERVICE_EXPIRES_AT)
        val type = storage.getString(KEY_TOKEN_SERVICE_TOKEN_TYPE)
        val scope = storage.getString(KEY_TOKEN_SERVICE_SCOPE)
        // Uses the same 30-second margin as isTokenValid, inverted; a missing expiry counts as
        // expired.
        val hasExpired = if (expiresAt != null) expiresAt - Instant.now().toEpochMilli() <= 30000 else true
        // The cached path needs a non-empty token and an expiry. A missing type or scope becomes
        // an empty string.
        if (!TextUtils.isEmpty(accessToken) && expiresAt != null && !hasExpired) {
            callback.onSuccess(
                TokenServiceCredentials(expiresAt = expiresAt,
                accessToken = accessToken ?: "",
                scope = scope ?: "",
                tokenType = type ?: ""
            )
            )
        } else {
            // Sends the bearer token together with the repository's url, user agent and client id.
            // The result reaches the callback asynchronously.
            mDisposable = tokenServiceRepository.authService.requestToken(
                tokenServiceRepository.credentials.tokenServiceUrl,
                "Bearer $auth0BearerToken",
                tokenServiceRepository.credentials.userAgent,
                TokenServiceRequestBody(tokenServiceRepository.credentials.clientId, auth0Scope)
            ).subscribe(TokenResponseConsumer(this, callback), ResultConsumer(callback, 2))
        }
    }

    override fun saveCredentials(tokenServiceCredentials: TokenServiceCredentials) {
        // An empty access token throws before anything is written, so storage keeps the previous
        // values.
        if (TextUtils.isEmpty(tokenServiceCredentials.accessToken)) {
            throw TokenServiceException()
        }
       storage.apply {
           putString(KEY_TOKEN_SERVICE_ACCESS_TOKEN, tokenServiceCredentials.accessToken)
           putString(KEY_TOKEN_SERVICE_TOKEN_TYPE, tokenServiceCredentials.tokenType)
           putString(KEY_TOKEN_SERVICE_SCOPE, tokenServiceCredentials.scope)
           putLong(KEY_TOKEN_SERVICE_EXPIRES_AT,tokenServiceCredentials.expiresAt)
       }
    }

 /**
  * Keys for the four stored values; the access token and token type keys are public, while scope
  * and expiry are private.
  */
 companion object{
     val KEY_TOKEN_SERVICE_ACCESS_TOKEN = "token_service_access_token"
     val KEY_TOKEN_SERVICE_TOKEN_TYPE = "token_service_token_type"
     private const val KEY_TOKEN_SERVICE_SCOPE = "token_service_scope"
     private const val KEY_TOKEN_SERVICE_EXPIRES_AT = "token_service_expires_at"
}
}

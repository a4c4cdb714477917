/*
 * Keeps the sign-in state shared by the auth helpers: Auth0 credentials through the credentials
 * manager, token-service credentials through the token service, the current access token, a
 * subject of new token-service credentials and the pending subscriptions. getCredentials reads the
 * stored Auth0 credentials on the io scheduler and flat-maps them through CallbackDispatcher.
 * getRefreshToken2 maps them through RefreshTokenMapper first and then through CallbackHandler.
 * LoginSuccessConsumer and TokenRefreshMapper write accessToken and push to credentialsSubject,
 * and logout resets all of it.
 */
package app.auth

import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import fb.a_2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.credentials.CredentialsOnSubscribe
import app.mapping.RefreshTokenMapper
import app.tokenservice.TokenService
import app.home.CallbackDispatcher
import app.pip.CallbackHandler
import auth.Auth0Credentials
import auth.TokenServiceCredentials
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import com.auth0.android.result.Credentials
import java.time.Instant

class AuthRepository(
    val credentials: Auth0Credentials,
    val auth0: a_2,
    val credentialsManager: CredentialsManager,
    val apiClient: AuthenticationAPIClient,
    val tokenServiceCredentialsManager: TokenService,
) {
    /**
     * As a PublishSubject it replays nothing, so only observers subscribed before a login or
     * renewal receive those credentials.
     */
    val credentialsSubject: PublishSubject<TokenServiceCredentials> = PublishSubject.create<TokenServiceCredentials>()

    /** Publishes the token-service credentials again after each renewal through the refresh token. */
    val credentialsUpdates: PublishSubject<TokenServiceCredentials> = PublishSubject.create<TokenServiceCredentials>()

    /**
     * Holds the login exchange subscriptions that LoginCallback adds, so logout can cancel one
     * that is still pending.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Set from each new set of token-service credentials by LoginSuccessConsumer and
     * TokenRefreshMapper, and reset by logout.
     */
    var accessToken: String = ""

    companion object {

        /**
         * expiresAt is read once, when the companion object is first initialised, not each time
         * the value is used.
         */
        val EMPTY_CREDENTIALS = TokenServiceCredentials(
            expiresAt = Instant.now().toEpochMilli(),
            accessToken = "",
            scope = "",
            tokenType = ""
        )
    }

    /**
     * Retrieves Source using the refresh token
     */
    fun getRefreshToken2() = SingleFlatMap(
        SingleMap(
            SingleCreate(CredentialsOnSubscribe(this.credentialsManager)).subscribeOn(Schedulers.io()),
            RefreshTokenMapper(2)
        ),
        CallbackHandler(this, 1) as Function<String, SingleSource<TokenServiceCredentials>>
    )

    /**
     * Gets the Auth0 Credentials Source
     */
    fun getCredentials() = SingleFlatMap(
        SingleCreate(CredentialsOnSubscribe(this.credentialsManager)).subscribeOn(Schedulers.io()),
        CallbackDispatcher(this, 2) as Function<Credentials, SingleSource<TokenServiceCredentials>>
    )

    /**
     * The token-service credentials, under the name the view models and repositories call.
     */
    fun getAuthCredentials() = getCredentials()

    /**
     * Logout & remove data locally
     */
    fun logout(logoutSuccessCallback: () -> Unit) {
        this.credentialsManager.clearCredentials()
        this.tokenServiceCredentialsManager.clearCredentials()
        this.accessToken = ""

        // Drops the pending subscriptions
        this.disposables.clear()
        // The callback runs on the calling thread, and only after both stores, the token and the
        // subscriptions are cleared.
        logoutSuccessCallback.invoke()
    }

    /**
     * Checks if we can retrieve valid credentials
     */
    fun hasValidCredentials(): Boolean = this.credentialsManager.hasValidCredentials()
}

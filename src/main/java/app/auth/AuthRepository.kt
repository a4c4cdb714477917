package app.auth

import app.credentials.CredentialsOnSubscribe
import app.home.CallbackDispatcher
import app.mapping.RefreshTokenMapper
import app.pip.CallbackHandler
import app.tokenservice.TokenServiceCredentialsManager
import auth.Auth0Credentials
import auth.TokenServiceCredentials
import java.time.Instant

class AuthRepository(
    val credentials: Auth0Credentials,
    val auth0: fb.a_2,
    val credentialsManager: hb.d_2,
    val apiClient: gb.b_2,
    val tokenServiceCredentialsManager: TokenServiceCredentialsManager,
) {
    /**
     * Publishes token-service credentials after login and after refresh.
     */
    val credentialsSubject: sf.a_2<TokenServiceCredentials> = sf.a_2<TokenServiceCredentials>()

    val disposables: we.a_2 = we.a_2()

    /**
     * An empty string means no token. It is reset on logout.
     */
    var accessToken: String = ""

    companion object {

        /**
         * The timestamp is taken once, when the companion initializes, not each time the value is
         * read.
         */
        val EMPTY_CREDENTIALS = TokenServiceCredentials(
            Instant.now().toEpochMilli(),
            "",
            "",
            ""
        )
    }

    /**
     * Retrieves Source using the refresh token
     */
    fun getRefreshToken2() = hf.e_2(
        hf.i_2(
            hf.a_2(CredentialsOnSubscribe(this.credentialsManager)).e(rf.a_2.b),
            RefreshTokenMapper(2)
        ),
        CallbackHandler(this, 1)
    )

    /**
     * Gets the Auth0 Credentials Source
     */
    fun getCredentials() = hf.e_2(
        hf.a_2(CredentialsOnSubscribe(this.credentialsManager)).e(rf.a_2.b),
        CallbackDispatcher(this, 2)
    )

    /**
     * Logout & remove data locally
     */
    fun logout(logoutSuccessCallback: () -> Unit) {
        // Stored credentials and the token are cleared before subscriptions are dropped, and the
        // callback runs last.
        this.credentialsManager.b()
        this.tokenServiceCredentialsManager.clear()
        this.accessToken = ""

        // Drops the pending subscriptions
        this.disposables.g()
        logoutSuccessCallback.invoke()
    }

    /**
     * Checks if we can retrieve valid credentials
     */
    fun hasValidCredentials(): Boolean = this.credentialsManager.c()
}

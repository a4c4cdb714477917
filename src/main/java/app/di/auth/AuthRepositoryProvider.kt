/*
 * Assembles an AuthRepository from five dependencies, each taken from its own provider on every
 * get() call and cast to the type the repository expects. If a provider yields the wrong type, the
 * cast throws ClassCastException before the repository is created.
 */
package app.di.auth

import app.auth.AuthRepository
import auth.Auth0Credentials
import app.di.account.AuthModule
import app.di.base.Factory
import app.di.providers.InstanceProvider
import com.auth0.android.authentication.AuthenticationAPIClient
import app.storage.CredentialsManager
import app.tokenservice.TokenService
import fb.a_2

class AuthRepositoryProvider(
    @JvmField val module: AuthModule,
    @JvmField val credentialsProvider: InstanceProvider<*>,
    @JvmField val auth0Provider: InstanceProvider<*>,
    @JvmField val credentialsManagerProvider: InstanceProvider<CredentialsManager>,
    @JvmField val apiClientProvider: InstanceProvider<*>,
    @JvmField val tokenServiceCredentialsManagerProvider: InstanceProvider<TokenService>,
) : Factory<Any?> {
    override fun get(): Any? {
        val credentials = credentialsProvider.get() as Auth0Credentials
        val auth0 = auth0Provider.get() as a_2
        val credentialsManager = credentialsManagerProvider.get()
        val apiClient = apiClientProvider.get() as AuthenticationAPIClient
        // The providers are read in constructor order, so one that throws stops the build and the
        // later providers are never asked.
        val tokenServiceCredentialsManager = tokenServiceCredentialsManagerProvider.get()

        return AuthRepository(
            credentials,
            auth0,
            credentialsManager,
            apiClient,
            tokenServiceCredentialsManager,
        )
    }
}

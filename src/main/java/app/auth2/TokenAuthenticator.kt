/*
 * Builds a retry request when a response needs re-authentication. It fetches fresh credentials,
 * stores the new token back on the repository and reissues the original request with its Bearer
 * header replaced. It gives up after a long chain of earlier responses or when the credential
 * fetch fails.
 */
package app.auth2

import app.auth.AuthRepository
import logging.Logger2
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Instrumented
class TokenAuthenticator(private val authProvider: AuthRepository) : Authenticator {

    override fun authenticate(
        route: Route?,
        response: Response
    ): Request? {
        var priorResponse = response.priorResponse
        var responseCount = 0
        while (priorResponse != null) {
            responseCount++
            priorResponse = priorResponse.priorResponse
        }
        // Gives up once the response has six or more earlier responses behind it.
        if (responseCount > 5) {
            return null
        }
        val newToken: String
        try {
            // blockingGet holds the calling thread until credentials arrive; any error is logged
            // and ends the retry.
            newToken = authProvider.getCredentials()
                .blockingGet()
                .accessToken
        } catch (throwable: Throwable) {
            Logger2.logger.error(throwable, "An error occurred while renewing token in TokenAuthenticator")
            return null
        }
        authProvider.accessToken = newToken
        val builder = response.request.newBuilder()
        builder.removeHeader("Authorization")
        builder.addHeader("Authorization", "Bearer $newToken")
        return OkHttp3Instrumentation.build(builder)
    }
}

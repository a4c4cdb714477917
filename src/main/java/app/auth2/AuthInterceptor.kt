/*
 * Rewrites every outgoing request and inspects failed responses. Requests whose URL contains any
 * configured fragment get a Bearer token from the auth repository. When a platform product is set,
 * every request gets its MD5 hex digest as a header, and every request gets a single user-agent
 * header. Failed, uncancelled responses to the token-bearing URLs become typed exceptions on the
 * profile and player-events paths; on other paths they are reported to errorHandler and passed on
 * with a body that can still be read.
 */
package app.auth2

import app.auth.AuthRepository
import au.com.velsarex.network.auth.model.APIError
import au.com.velsarex.network.auth.model.PlayerEventError
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * An [Interceptor] class used to add the auth token to requests for specific endpoints
 * and to parse possible api errors received on the response.
 *
 * @property authProvider The Auth client which fetches the current auth state.
 * @property errorHandler The error handler that will handle any non-API exceptions that occurred.
 */
@Instrumented
class AuthInterceptor(
    private val authProvider: AuthRepository,
    private val featuresRequireAuth0AccessToken: List<String>,
    private val platformProduct: String?,
    private val userAgent: String
) : Interceptor {

    /**
     * Defaults to a no-op, so failures on the fallback path go unreported until a handler is
     * assigned.
     */
    var errorHandler: (Throwable) -> Unit = {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val call = chain.call()
        val path = request.url.toString()

        val builder = request.newBuilder()
        // This is a plain substring match on the full URL, query included, and the same flag later
        // decides whether error parsing runs.
        val authRequired = featuresRequireAuth0AccessToken.any { path.contains(it) }

        if (authRequired) {
            var token: String? = authProvider.accessToken
            // A blank token counts as absent, so the request goes out with no Authorization header
            // rather than an empty Bearer value.
            if (token.isNullOrBlank())
                token = null
            token?.let { builder.header("Authorization", "Bearer $it") }
        }

        // Add platformProduct Header
        if (!platformProduct.isNullOrEmpty()) {
            val digest: String = try {
                val bytes = MessageDigest.getInstance("MD5")
                    .digest(platformProduct.toByteArray())
                var output = ""
                for (byt in bytes) {
                    // Masking with 0xFF avoids sign-extended negative values, and bytes below 16
                    // give one digit: 0x0A gives "a", which is padded to "0a" so each byte becomes
                    // two characters.
                    var byteString: String = Integer.toHexString(0xFF and byt.toInt())
                    if (byteString.length == 1) output += "0"
                    output += byteString
                }
                output
            } catch (e: NoSuchAlgorithmException) {
               ""
            }

            builder.addHeader("x-platform-product", digest)
        }

        // Removing the header first leaves exactly one user-agent value.
        builder.removeHeader("user-agent")
        builder.addHeader("user-agent", userAgent)

        val response = chain.proceed(OkHttp3Instrumentation.build(builder))

        // Successful responses and cancelled calls are returned untouched.
        if (authRequired && !response.isSuccessful && !call.isCanceled()) {
            // The body can only be read once, so it is captured as a string and the original is
            // closed.
            val responseBody = response.body?.string()
            response.body?.close()

            // A 401 on the profile path skips this branch and ends up in the errorHandler branch
            // below.
            if (path.contains("user/profile") && response.code != 401) {
                val apiError = Moshi.Builder().build()
                    .adapter(APIError::class.java)
                    .fromJson(responseBody ?: "")
                throw ProfileAPIException(
                    message = apiError?.message,
                    code = apiError?.status
                )
            } else if (path.contains("player-events")) {
                val playerEventError = Moshi.Builder().build()
                    .adapter(PlayerEventError::class.java)
                    .fromJson(responseBody ?: "")
                // Falls back to the HTTP status message and code when the body does not parse or
                // lists no errors; otherwise only the first listed error is reported.
                throw if (playerEventError == null || playerEventError.errors.isEmpty()) {
                    PlayerEventException(
                        title = "Player Event API Exception Occurred",
                        detail = response.message,
                        code = response.code.toString()
                    )
                } else {
                    playerEventError.errors[0].let {
                        PlayerEventException(
                            title = it.title, detail = it.detail, code = it.code
                        )
                    }
                }
            } else {
                errorHandler.invoke(
                    AuthInterceptorException(
                        url = path,
                        code = response.code,
                        body = responseBody,
                        message = response.message
                    )
                )
                // The body was read above: the caller gets a readable copy, so it can parse the error itself.
                return response.newBuilder().body((responseBody ?: "").toResponseBody(response.body?.contentType())).build()
            }
        }

        return response
    }
}

data class AuthInterceptorException(
    val url: String? = null,
    val code: Int? = null,
    val body: String? = null,
    override val message: String? = null,
    override val cause: Throwable? = null
) : IOException(message, cause)

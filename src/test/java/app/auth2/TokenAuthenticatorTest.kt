package app.auth2

import android.os.Looper
import app.auth.AuthRepository
import app.auth.AuthSession
import app.auth.network.TokenService
import app.storage.SharedPreferencesStorage
import app.tokenservice.TokenServiceImpl
import auth.Auth0Credentials
import auth.TokenServiceCredentials
import backend.StandInBackend
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.result.Credentials
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import fb.a_2
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Session: AuthRepository over the sign-in library's credentials manager and the token service,
 * against the backend stand-in. A 401 from an address that needs the token is renewed once and
 * the request retried; sign-out clears what is stored.
 */
@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorTest {
    private val backend = StandInBackend()
    private lateinit var base: String
    private lateinit var credentialsManager: CredentialsManager
    private lateinit var tokenService: TokenServiceImpl
    private lateinit var repository: AuthRepository

    @Before
    fun setUp() {
        base = backend.start()
        val storage = SharedPreferencesStorage(RuntimeEnvironment.getApplication())
        // The sign-in library takes only HTTPS domains; the stored sign-in never expires here, so
        // it is not called.
        val auth0 = a_2("client", "localhost")
        val apiClient = AuthenticationAPIClient(auth0)
        credentialsManager = CredentialsManager(apiClient, storage)
        credentialsManager.saveCredentials(
            Credentials("id", "sign-in-token", "Bearer", "refresh", Date(System.currentTimeMillis() + 3_600_000), "openid")
        )
        val settings = Auth0Credentials(
            clientId = "client", domain = "localhost", audience = "", scheme = "https", realm = "", scope = "openid",
            platform = "android", tokenServiceUrl = backend.tokenServiceUrl, userAgent = "test"
        )
        val tokenApi = Retrofit.Builder().baseUrl("$base/")
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(TokenService::class.java)
        tokenService = TokenServiceImpl(AuthSession(tokenApi, settings), storage)
        repository = AuthRepository(settings, auth0, credentialsManager, apiClient, tokenService)
    }

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun `a 401 is renewed once through the token service and the request retried`() {
        repository.accessToken = "expired-token"
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(repository, listOf("user/profile"), null, "test"))
            .authenticator(TokenAuthenticator(repository))
            .build()

        val call = client.newCall(Request.Builder().url("$base/profile/user/profile/type/ares/p1").build())
        // The renewal hands its result to the main thread, so the call runs beside it.
        val pending = Executors.newSingleThreadExecutor().submit(Callable { call.execute() })
        while (!pending.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val response = pending.get()

        assertEquals(200, response.code)
        assertEquals(401, response.priorResponse?.code)
        assertNull(response.priorResponse?.priorResponse)
        assertNotEquals("expired-token", repository.accessToken)
        assertEquals("Bearer ${repository.accessToken}", response.request.header("Authorization"))
    }

    @Test
    fun `sign-out clears the stored sign-in and token-service credentials`() {
        tokenService.saveCredentials(TokenServiceCredentials("token", "openid", "Bearer", System.currentTimeMillis() + 3_600_000))
        repository.accessToken = "token"
        var signedOut = false

        repository.logout { signedOut = true }

        assertTrue(signedOut)
        assertFalse(credentialsManager.hasValidCredentials())
        assertFalse(tokenService.isTokenValid())
        assertEquals("", repository.accessToken)
    }
}

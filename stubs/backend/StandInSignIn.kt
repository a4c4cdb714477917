/*
 * Stand-in for the hosted sign-in service the sign-in library (Auth0 2.10.2) talks to, which can't
 * be had here: the sign-in page at /authorize answers as a user who signs in would, with the redirect
 * back to the app (code and state); /oauth/token exchanges that code (PKCE checked) for an access
 * token and an ID token signed RS256 (with a refresh token, which it also renews, when offline access
 * is asked); /.well-known/jwks.json serves the public key the library checks
 * the ID token with. The library only speaks HTTPS, so it runs on a free localhost port over TLS with
 * a key pair and certificate made at start; [trustStore] holds that certificate for the device.
 */
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.math.BigInteger
import java.net.InetAddress
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPublicKey
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class StandInSignIn(private val userId: () -> Any?) {

    /** What the sign-in page was asked for, kept under the code it redirected back with. */
    private data class Grant(val clientId: String, val redirectUri: String, val challenge: String, val nonce: String?, val scope: String)

    private val server = MockWebServer()
    private val moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val anyAdapter = moshi.adapter(Any::class.java)
    private val keys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val keyId = UUID.randomUUID().toString()
    private val certificate = selfSigned("localhost")
    private val grants = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, Grant>()
    private val accessTokens = ConcurrentHashMap.newKeySet<String>()

    /** The sign-in host as the library's domain setting names it: host and port. */
    lateinit var domain: String
        private set

    /** A trust store (PKCS12, password [TRUST_STORE_PASSWORD]) holding this host's certificate. */
    lateinit var trustStore: File
        private set

    fun start() {
        val password = TRUST_STORE_PASSWORD.toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("sign-in", keys.private, password, arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, password) }.keyManagers
        val tls = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        trustStore = File.createTempFile("sign-in-trust", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("sign-in", certificate)
            trustStore.outputStream().use { store(it, password) }
        }
        server.useHttps(tls.socketFactory, false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                route(request)
            } catch (e: Exception) {
                error(500, "server_error", e.toString())
            }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        domain = "localhost:${server.port}"
    }

    fun shutdown() = server.shutdown()

    /** The user's sessions are ended here (as an account page's "sign out everywhere"): no token it gave is taken. */
    fun revoke() {
        accessTokens.clear()
        refreshTokens.clear()
    }

    /** Whether [token] is an access token this service issued (the token service takes no other). */
    fun issued(token: String?) = token != null && token in accessTokens

    private val issuer get() = "https://$domain/"

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        return when {
            url.encodedPath == "/authorize" && request.method == "GET" -> {
                val redirectUri = url.queryParameter("redirect_uri") ?: return error(400, "invalid_request", "No redirect_uri")
                val clientId = url.queryParameter("client_id") ?: return error(400, "invalid_request", "No client_id")
                val challenge = url.queryParameter("code_challenge")
                if (url.queryParameter("response_type") != "code" || challenge == null || url.queryParameter("code_challenge_method") != "S256") {
                    return error(400, "invalid_request", "Only the code flow with PKCE (S256) is served")
                }
                val code = UUID.randomUUID().toString()
                grants[code] = Grant(clientId, redirectUri, challenge, url.queryParameter("nonce"), url.queryParameter("scope").orEmpty())
                val separator = if ('?' in redirectUri) '&' else '?'
                val state = url.queryParameter("state")?.let { "&state=" + java.net.URLEncoder.encode(it, "UTF-8") }.orEmpty()
                MockResponse().setResponseCode(302).setHeader("Location", "$redirectUri${separator}code=$code$state")
            }
            url.encodedPath == "/oauth/token" && request.method == "POST" -> token(request)
            url.encodedPath == "/.well-known/jwks.json" -> ok(mapOf("keys" to listOf(jwk())))
            else -> error(404, "not_found", "Not found: ${url.encodedPath}")
        }
    }

    private fun token(request: RecordedRequest): MockResponse {
        val body = mapAdapter.fromJson(request.body.readUtf8()) ?: emptyMap()
        if (body["grant_type"] == "refresh_token") {
            val grant = refreshTokens[body["refresh_token"] as? String]?.takeIf { it.clientId == body["client_id"] }
                ?: return error(403, "invalid_grant", "Unknown or invalid refresh token.")
            return ok(tokens(grant.copy(nonce = null)))
        }
        if (body["grant_type"] != "authorization_code") return error(403, "unsupported_grant_type", "Only authorization_code and refresh_token are served")
        val grant = grants.remove(body["code"] as? String) ?: return error(403, "invalid_grant", "Invalid authorization code")
        val verifier = body["code_verifier"] as? String ?: ""
        val challenge = base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
        if (challenge != grant.challenge) return error(403, "invalid_grant", "Failed to verify code verifier")
        if (body["client_id"] != grant.clientId || body["redirect_uri"] != grant.redirectUri) {
            return error(403, "invalid_grant", "The client or redirect_uri differs from the authorize request")
        }
        // Asked for offline access, the sign-in comes with a refresh token that renews it.
        val refreshToken = if ("offline_access" in grant.scope.split(' ')) UUID.randomUUID().toString().also { refreshTokens[it] = grant } else null
        return ok(tokens(grant) + ("refresh_token" to refreshToken))
    }

    private fun tokens(grant: Grant): Map<String, Any?> {
        val now = System.currentTimeMillis() / 1000
        val accessToken = UUID.randomUUID().toString().also { accessTokens += it }
        val idToken = signed(mapOf("iss" to issuer, "sub" to "auth0|${userId()}", "aud" to grant.clientId,
            "iat" to now, "exp" to now + 36000, "nonce" to grant.nonce).filterValues { it != null })
        return mapOf("access_token" to accessToken, "id_token" to idToken, "token_type" to "Bearer",
            "expires_in" to 86400, "scope" to grant.scope)
    }

    /** A JWT signed RS256 with this service's key. */
    private fun signed(claims: Map<String, Any?>): String {
        val header = base64Url(anyAdapter.toJson(mapOf("alg" to "RS256", "typ" to "JWT", "kid" to keyId)).toByteArray())
        val payload = base64Url(anyAdapter.toJson(claims).toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private)
            update("$header.$payload".toByteArray(Charsets.US_ASCII))
            sign()
        }
        return "$header.$payload.${base64Url(signature)}"
    }

    private fun jwk(): Map<String, Any?> {
        val key = keys.public as RSAPublicKey
        return mapOf("kty" to "RSA", "use" to "sig", "alg" to "RS256", "kid" to keyId,
            "n" to base64Url(unsigned(key.modulus)), "e" to base64Url(unsigned(key.publicExponent)))
    }

    /** A self-signed X.509 v3 certificate for [host] (subject alternative name too), DER-encoded by hand. */
    private fun selfSigned(host: String): X509Certificate {
        val sha256WithRsa = der(0x30, der(0x06, hex("2a864886f70d01010b")), der(0x05))
        val name = der(0x30, der(0x31, der(0x30, der(0x06, hex("550403")), der(0x0c, host.toByteArray()))))
        val time = SimpleDateFormat("yyMMddHHmmss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        val validity = der(0x30, der(0x17, time.format(Date(now - 3_600_000)).toByteArray()),
            der(0x17, time.format(Date(now + 86_400_000)).toByteArray()))
        val altName = der(0x30, der(0x30, der(0x06, hex("551d11")), der(0x04, der(0x30, der(0x82, host.toByteArray())))))
        val tbs = der(0x30, der(0xa0, der(0x02, byteArrayOf(2))), der(0x02, BigInteger(63, SecureRandom()).toByteArray()),
            sha256WithRsa, name, validity, name, keys.public.encoded, der(0xa3, altName))
        val signature = Signature.getInstance("SHA256withRSA").run { initSign(keys.private); update(tbs); sign() }
        val encoded = der(0x30, tbs, sha256WithRsa, der(0x03, byteArrayOf(0) + signature))
        return CertificateFactory.getInstance("X.509").generateCertificate(encoded.inputStream()) as X509Certificate
    }

    private fun der(tag: Int, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { all, part -> all + part }
        val size = body.size
        val length = when {
            size < 0x80 -> byteArrayOf(size.toByte())
            size < 0x100 -> byteArrayOf(0x81.toByte(), size.toByte())
            else -> byteArrayOf(0x82.toByte(), (size shr 8).toByte(), size.toByte())
        }
        return byteArrayOf(tag.toByte()) + length + body
    }

    private fun hex(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private fun unsigned(value: BigInteger) = value.toByteArray().let { if (it[0] == 0.toByte()) it.copyOfRange(1, it.size) else it }

    private fun base64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun ok(body: Any?) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json").setBody(anyAdapter.toJson(body))

    /** Error bodies have the sign-in service's shape (error, error_description). */
    private fun error(code: Int, error: String, description: String) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(anyAdapter.toJson(mapOf("error" to error, "error_description" to description)))

    companion object {
        const val TRUST_STORE_PASSWORD = "stand-in"
    }
}

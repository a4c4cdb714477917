/*
 * Declares one token request that takes a target URL, a bearer token, a user-agent string and a
 * request body, and yields the reply as an RxJava Single emitting one TokenServiceResponse or an
 * error.
 */
package app.auth.network

import au.com.velsarex.network.auth.data.network.model.TokenServiceRequestBody
import au.com.velsarex.network.auth.data.network.model.TokenServiceResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import zg.a_2
import zg.i_2
import zg.k_2
import zg.o_2
import zg.y_2

interface TokenService {
    @k_2("Content-Type: application/json")
    @o_2
    fun requestToken(
        @y_2 url: String,
        @i_2("Authorization") bearerToken: String,
        @i_2("User-Agent") userAgent: String,
        @a_2 body: TokenServiceRequestBody
    ): Single<TokenServiceResponse>
}

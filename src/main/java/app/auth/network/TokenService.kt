package app.auth.network

import au.com.velsarex.network.auth.data.network.model.TokenServiceRequestBody
import au.com.velsarex.network.auth.data.network.model.TokenServiceResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The caller supplies the target url, bearer token and User-Agent on every call, and none is
 * defaulted here.
 */
interface TokenService {
    @Headers("Content-Type: application/json")
    @POST
    fun requestToken(
        @Url url: String,
        @Header("Authorization") bearerToken: String,
        @Header("User-Agent") userAgent: String,
        @Body body: TokenServiceRequestBody
    ): Single<TokenServiceResponse>
}

package app.api

import au.com.velsarex.network.model.AdAPIContentModel
import au.com.velsarex.network.model.PlayRequest
import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.PlayerEventRequestBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Every call takes a full URL from the caller. The two calls tied to a viewer also send a
 * sub-profile token; fetchAdContent sends none.
 */
interface PlayApi {
    @POST
    @Headers("metadata_url_key:playerSession")
    fun postPlayerEvent(
        @Url url: String,
        @Header("X-Vimond-Subprofile") token: String,
        @Body playerEvent: PlayerEventRequestBody
    ): Completable

    @GET
    @Headers("Content-Type: application/json")
    fun fetchAdContent(@Url url: String): Single<AdAPIContentModel>

    @POST
    @Headers("Content-Type: application/json")
    fun postPlayRequest(
        @Url url: String,
        @Header("X-Vimond-Subprofile") token: String,
        @Body playRequest: PlayRequest
    ): Single<PlayResultsApiModel>
}

package app.api

import au.com.velsarex.network.model.PlayRequest
import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.PlayerEventRequestBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The play calls the playback repository makes: the play request and the player events, both for
 * the viewer whose sub-profile token is sent.
 */
interface VideoService {
    @POST
    @Headers("Content-Type: application/json")
    fun postPlayRequest(
        @Url url: String,
        @Header("X-Vimond-Subprofile") authToken: String,
        @Body playRequest: PlayRequest
    ): Single<PlayResultsApiModel>

    @POST
    @Headers("metadata_url_key:playerSession")
    fun postPlayerEvent(
        @Url url: String,
        @Header("X-Vimond-Subprofile") authToken: String,
        @Body playerEvent: PlayerEventRequestBody
    ): Completable
}

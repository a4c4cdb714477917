/*
 * Retrofit interface for playback calls. postPlayRequest and postPlayerEvent each take a URL, a
 * token string and a request body object. The first returns a Single of PlayResultsApiModel, while
 * the second returns a Completable that reports only success or failure. fetchAdContent reads ad
 * content from a full URL given through @Url.
 */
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
import zg.k_2
import zg.o_2
import zg.y_2

interface PlayApi {
    @o_2
    @k_2("metadata_url_key:playerSession")
    fun postPlayerEvent(
        @y_2 url: String,
        @zg.i_2("X-Vimond-Subprofile") token: String,
        @zg.a_2 playerEvent: PlayerEventRequestBody
    ): Completable

    @zg.f_2
    @k_2("Content-Type: application/json")
    fun fetchAdContent(@Url url: String): Single<AdAPIContentModel>

    @o_2
    @k_2("Content-Type: application/json")
    fun postPlayRequest(
        @y_2 url: String,
        @zg.i_2("X-Vimond-Subprofile") token: String,
        @zg.a_2 playRequest: PlayRequest
    ): Single<PlayResultsApiModel>
}

/*
 * Retrofit interface that fetches PlaybackCapabilities for one device, sending the OS name, brand,
 * model and device type along with the URL and returning a Single.
 */
package app.api

import au.com.velsarex.network.model.PlaybackCapabilities
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import zg.t_2
import zg.y_2

interface PlaybackCapabilitiesApi {
    @zg.f_2
    fun getPlaybackCapabilities(
        @y_2 url: String,
        @t_2("os-name") osName: String,
        @t_2("brand") brandName: String,
        @t_2("model") modelName: String,
        @t_2("device-type") deviceType: String
    ): Single<PlaybackCapabilities>
}

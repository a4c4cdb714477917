package app.api

import au.com.velsarex.network.model.PlaybackCapabilities
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PlaybackCapabilitiesApi {
    /**
     * All four device values are required non-null strings, so none can be left out.
     */
    @GET
    fun getPlaybackCapabilities(
        @Url url: String,
        @Query("os-name") osName: String,
        @Query("brand") brandName: String,
        @Query("model") modelName: String,
        @Query("device-type") deviceType: String
    ): Single<PlaybackCapabilities>
}

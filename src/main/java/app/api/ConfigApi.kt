package app.api

import au.com.velsarex.network.model.ProfileConfig
import au.com.velsarex.network.model.StillWatchingConfig
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import au.com.velsarex.network.model.landing.LandingConfig
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * getProfileConfig uses a different return wrapper from the other five calls, so callers handle it
 * differently.
 */
interface ConfigApi {
    @GET
    fun getProfileConfig(@Url url: String): Observable<ProfileConfig>

    /**
     * Keys the server leaves out are simply absent from the returned map.
     */
    @GET
    fun getStringsMap(@Url url: String): Single<Map<String, String>>

    @GET
    fun getDeviceFlowConfig(@Url url: String): Single<DeviceFlowConfig>

    @GET
    fun getStillWatchingConfig(@Url url: String): Single<StillWatchingConfig>

    @GET
    fun getAnalyticsMapping(@Url url: String): Single<AnalyticsMapping>

    @GET
    fun getLandingConfig(@Url url: String): Single<LandingConfig>
}

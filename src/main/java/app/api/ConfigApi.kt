/*
 * Retrofit service interface that fetches configuration documents; every method takes the complete
 * request URL through @Url and returns an RxJava stream of the parsed model. Only getProfileConfig
 * returns an Observable. The rest return a Single, which emits one value or an error.
 */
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
import zg.y_2

interface ConfigApi {
    @zg.f_2
    fun getProfileConfig(@Url url: String): Observable<ProfileConfig>

    @zg.f_2
    fun getStringsMap(@Url url: String): Single<Map<String, String>>

    @zg.f_2
    fun getDeviceFlowConfig(@Url url: String): Single<DeviceFlowConfig>

    @zg.f_2
    fun getStillWatchingConfig(@Url url: String): Single<StillWatchingConfig>

    @zg.f_2
    fun getAnalyticsMapping(@Url url: String): Single<AnalyticsMapping>

    @zg.f_2
    fun getLandingConfig(@Url url: String): Single<LandingConfig>
}

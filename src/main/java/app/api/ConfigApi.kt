package app.api

import au.com.velsarex.network.model.ProfileConfig
import au.com.velsarex.network.model.StillWatchingConfig
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import au.com.velsarex.network.model.landing.LandingConfig
import ue.l_2
import zg.y_2

/**
 * getProfileConfig uses a different return wrapper from the other five calls, so callers handle it
 * differently.
 */
interface ConfigApi {
    @zg.f_2
    fun getProfileConfig(@y_2 url: String): ue.h_2<ProfileConfig>

    /**
     * Keys the server leaves out are simply absent from the returned map.
     */
    @zg.f_2
    fun getStringsMap(@y_2 url: String): l_2<Map<String, String>>

    @zg.f_2
    fun getDeviceFlowConfig(@y_2 url: String): l_2<DeviceFlowConfig>

    @zg.f_2
    fun getStillWatchingConfig(@y_2 url: String): l_2<StillWatchingConfig>

    @zg.f_2
    fun getAnalyticsMapping(@y_2 url: String): l_2<AnalyticsMapping>

    @zg.f_2
    fun getLandingConfig(@y_2 url: String): l_2<LandingConfig>
}

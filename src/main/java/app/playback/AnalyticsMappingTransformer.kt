package app.playback

import au.com.velsarex.network.model.analytics.AnalyticsMapping
import df.c_2
import ye.e_2

class AnalyticsMappingTransformer(val repository: ProfileConfigStore,
                                  val timestamp: Long): e_2 {

    override fun apply(t: Any): Any {
        // Input that is not an AnalyticsMapping throws ClassCastException at this cast.
        return c_2(AnalyticsMappingSaver(repository, timestamp, t as AnalyticsMapping))
    }
}

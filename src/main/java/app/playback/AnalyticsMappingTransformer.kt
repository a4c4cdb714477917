package app.playback

import au.com.velsarex.network.model.analytics.AnalyticsMapping
import df.c_2
import io.reactivex.rxjava3.functions.Function

class AnalyticsMappingTransformer(val repository: ProfileConfigStore,
                                  val timestamp: Long): Function {

    override fun apply(t: Any): Any {
        // Input that is not an AnalyticsMapping throws ClassCastException at this cast.
        return c_2(AnalyticsMappingSaver(repository, timestamp, t as AnalyticsMapping))
    }
}

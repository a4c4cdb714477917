/*
 * Turns each incoming AnalyticsMapping into a Completable that, once subscribed, runs
 * AnalyticsMappingSaver to store it in the ProfileConfigStore with the given timestamp.
 */
package app.playback

import au.com.velsarex.network.model.analytics.AnalyticsMapping
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class AnalyticsMappingTransformer(val repository: ProfileConfigStore,
                                  val timestamp: Long): Function<Any, Any> {

    override fun apply(t: Any): Any {
        return Completable.fromAction(AnalyticsMappingSaver(repository, timestamp, t as AnalyticsMapping))
    }
}

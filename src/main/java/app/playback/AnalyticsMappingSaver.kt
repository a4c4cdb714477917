/*
 * Serializes an analytics mapping to JSON with the store's adapter and saves it into the store's
 * preferences together with the given timestamp when run as an Rx Action.
 */
package app.playback

import au.com.velsarex.network.model.analytics.AnalyticsMapping
import io.reactivex.rxjava3.functions.Action

class AnalyticsMappingSaver(
    private val configCache: ProfileConfigStore,
    private val timestamp: Long,
    private val analyticsMapping: AnalyticsMapping
) : Action {
    override fun run() {
        val editor = configCache.preferences.edit()
        editor.putLong("analyticsMappingLastUpdateTime", timestamp)
        editor.putString(
            "analyticsMappingData",
            configCache.moshi.adapter(AnalyticsMapping::class.java).toJson(analyticsMapping)
        )
        // Both keys are staged on one editor, so the timestamp and the data go out in the same
        // edit.
        editor.apply()
    }
}

package au.com.velsarex.network.model.analytics

import au.com.velsarex.network.model.analytics.event.EventTracking
import au.com.velsarex.network.model.analytics.screen.ScreenTracking

/** Screen and event names the analytics manager sends, from the analytics mapping file. */
data class AnalyticsMapping(
    val screenTracking: ScreenTracking? = null,
    val eventTracking: EventTracking? = null
)

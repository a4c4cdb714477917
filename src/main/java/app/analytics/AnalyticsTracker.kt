package app.analytics

import events.AnalyticsEvent
import events.ScreenEvent

/** Sends the app's events and screen views to the marketing SDK. */
interface AnalyticsTracker {
    fun initialize(brand: String, device: String)
    fun trackEvent(event: AnalyticsEvent)
    fun trackScreen(screen: ScreenEvent)
    fun trackAction(eventName: String, data: Map<String, String>)
}

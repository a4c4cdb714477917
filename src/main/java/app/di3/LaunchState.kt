/*
 * Startup outcomes as a closed set. loggedIn is true only for Home2, and Inactive falls back to a
 * default subscription link when none is given.
 */
package app.di3

import events.AnalyticsEvent
import app.updates.AppUpdateToken

sealed class LaunchState(val loggedIn: Boolean) {
    object Empty : LaunchState(false)
    data class LoggedInNoProfile(val loginEvent: AnalyticsEvent) : LaunchState(false)
    data class Inactive(val subscriptionUrl: String = "https://streaming.example") : LaunchState(false)
    data class ForceUpdate(val startUpdateToken: AppUpdateToken) : LaunchState(false)
    data class Home2(val loginEvent: AnalyticsEvent) : LaunchState(true)
}

package app.auth3

import app.binge.model.User
import analytics.toTrackingEvent
import androidx.lifecycle.e0_2
import auth.TokenServiceCredentials
import events.AnalyticsEvent
import linkevents.StandardEventType
import linkevents.TrackedEvent
import linksdk.DeepLinkClient
import linksdk.JsonKey
import linksdk.RequestPath
import org.json.JSONException

/**
 * With an active subscription this tracks the login and calls onLoggedIn; otherwise it logs out
 * and shows the inactive subscription error.
 */
class LoginCallback(private val fragment: LandingFragment) : (TokenServiceCredentials) -> Unit {
    override fun invoke(credentials: TokenServiceCredentials) {
        val user: User? = e0_2.z(credentials)

        if (fragment.viewModel.activeSubscriptionFilter(user)) {
            // If the check passes with a null user, tracking is skipped but onLoggedIn still runs.
            if (user != null) {
                val authId = user.id
                val authPage = fragment.viewModel.configStorage.getAnalyticsMapping()
                val loginEventData = authPage?.eventTracking?.login?.success
                // The tracked label carries an auth0 ID placeholder that is filled in here
                val authEvent = loginEventData?.toTrackingEvent(
                    label = loginEventData.label.replace("\${auth0ID}", authId)
                )
                // AnalyticsEvent.NONE is tracked when there is no mapping or no login success
                // entry.
                fragment.analyticsTracker.track(authEvent ?: AnalyticsEvent.NONE)

                val registrationId = user.id
                val trackEvent = TrackedEvent(
                    StandardEventType.LOGIN,
                )
                val descriptionKey = JsonKey.Description.key()
                // Each put is guarded separately, so a failed description still lets the
                // registration ID be added.
                try {
                    trackEvent.standardProperties.put(descriptionKey, "Martian ID Created")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                try {
                    trackEvent.customProperties.put("registrationID", registrationId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val context = fragment.context
                val requestPath = (if (trackEvent.isStandardEvent) RequestPath.TrackStandardEvent else RequestPath.TrackCustomEvent).path()
                val client = DeepLinkClient.instance
                // With no client instance the event is dropped and login carries on.
                if (client != null) {
                    client.enqueueRequest(trackEvent.LogRequest(context, requestPath))
                }
            }

            fragment.viewModel.loadProfiles()
        } else {
            fragment.router.logout(InactiveSubscriptionError(fragment))
        }
    }
}

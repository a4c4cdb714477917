/*
 * Runs after login with the token service credentials and derives a user from them. If the view
 * model's active-subscription filter accepts that user, it records an analytics login event and a
 * deep-link login event, then loads profiles. Otherwise it logs out through the router, passing
 * InactiveSubscriptionError as the action to run.
 */
package app.auth3

import app.binge.model.User
import analytics.toTrackingEvent
import androidx.lifecycle.e0_2
import auth.TokenServiceCredentials
import events.AnalyticsEvent
import io.branch.referral.util.BRANCH_STANDARD_EVENT as StandardEventType
import linkevents.TrackedEvent

class LoginCallback(private val fragment: LandingFragment) : (TokenServiceCredentials) -> Unit {
    override fun invoke(credentials: TokenServiceCredentials) {
        val user: User? = e0_2.z(credentials)

        // The filter receives the user even when it is null. A null user skips all tracking, but
        // profiles still load.
        if (fragment.viewModel.activeSubscriptionFilter(user)) {
            if (user != null) {
                val authId = user.id
                val authPage = fragment.viewModel.configStorage.getAnalyticsMapping()
                val loginEventData = authPage?.eventTracking?.login?.success
                // The tracked label carries an auth0 ID placeholder that is filled in here
                val authEvent = loginEventData?.toTrackingEvent(
                    eventLabel = loginEventData.label.replace("\${auth0ID}", authId)
                )
                // When there is no analytics mapping, or no login success entry in it,
                // AnalyticsEvent.NONE is tracked in place of a null event.
                fragment.viewModel.analyticsManager.trackEvent(authEvent ?: AnalyticsEvent.NONE)

                val registrationId = user.id
                val trackEvent = TrackedEvent(
                    StandardEventType.LOGIN,
                )
                trackEvent.setDescription("Martian ID Created")
                trackEvent.addCustomDataProperty("registrationID", registrationId)

                val context = fragment.context
                // logEvent queues the event on the deep-link client; with no client instance the
                // event is dropped and login carries on.
                if (context != null) {
                    trackEvent.logEvent(context)
                }
            }

            fragment.viewModel.loadProfiles()
        } else {
            fragment.router.logout(InactiveSubscriptionError(fragment))
        }
    }
}

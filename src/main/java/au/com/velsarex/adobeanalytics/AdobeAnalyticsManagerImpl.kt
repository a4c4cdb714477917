/*
 * Wires the app to the Adobe Mobile SDK and turns its analytics events into Adobe calls.
 * initialize configures MobileCore, registers the extensions and requests the Experience Cloud ID.
 * observeLifecycle then attaches the manager to a LifecycleOwner, so resume and pause drive Adobe
 * lifecycle sessions, while destroy clears eventStore and detaches the manager. trackEvent and
 * trackScreen flatten event and screen objects into context maps, with marketingCloudId added to
 * every event; trackAction passes its data through unchanged.
 */
package au.com.velsarex.adobeanalytics

import app.analytics.AnalyticsCloudIdCallback
import app.analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Audience
import com.adobe.marketing.mobile.Campaign
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle as AdobeLifecycle
import com.adobe.marketing.mobile.Messaging
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.VisitorID
import events.AnalyticsEvent
import events.ScreenEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Base Adobe analytics manager.
 */
abstract class AdobeAnalyticsManagerImpl(
    val application: Application
) : AnalyticsTracker, LifecycleEventObserver {

    /**
     * Cleared when the observed lifecycle is destroyed.
     */
    val eventStore = CompositeDisposable()

    var appId = ""

    /**
     * Brand placed in global object.
     */
    var brand = ""

    /**
     * Marketing cloud id
     */
    var marketingCloudId = ""

    /**
     * Advertising id, read on a background thread once the cloud id is known.
     */
    var advertisingId = ""

    /**
     * Device placed in global object.
     */
    var device = ""

    /**
     * Initializes Adobe Mobile Services and registers with relevant extensions.
     *
     * @param brand The brand to store in the global object.
     * @param device The device to store in the global object.
     */
    override fun initialize(brand: String, device: String) {
        this.brand = brand
        this.device = device

        MobileCore.setApplication(application)
        MobileCore.configureWithAppID("ADOBE_LAUNCH_APP_ID")
        // The completion callback is left empty, so nothing here waits for registration to finish,
        // and the cloud ID request below is issued straight after.
        MobileCore.registerExtensions(
            listOf(
                Audience.EXTENSION,
                Analytics.EXTENSION,
                Assurance.EXTENSION,
                Campaign.EXTENSION,
                Identity.EXTENSION,
                AdobeLifecycle.EXTENSION,
                Messaging.EXTENSION,
                Edge.EXTENSION,
                Signal.EXTENSION,
                UserProfile.EXTENSION
            )
        ) {

        }

        // The cloud ID comes back through a callback that is given this manager. trackEvent reads
        // marketingCloudId at call time, so events sent before it is assigned carry its initial
        // value.
        Identity.getExperienceCloudId(AnalyticsCloudIdCallback(this))
    }

    /**
     * Registers this manager as an observer of the given lifecycle.
     *
     * @param lifecycleOwner Lifecycle owner.
     */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        // Removing before adding lets repeated calls re-register cleanly. On add, the registry
        // replays events up to the owner's current state, so an owner that is already resumed
        // delivers ON_RESUME at once.
        lifecycleOwner.lifecycle.let { lifecycle ->
            lifecycle.removeObserver(this)
            lifecycle.addObserver(this)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // The application is set again before an Adobe lifecycle session starts with no
                // extra context data. ON_PAUSE ends the session, so each resume/pause pair
                // brackets one foreground period.
                MobileCore.setApplication(application)
                MobileCore.lifecycleStart(null)
            }
            Lifecycle.Event.ON_PAUSE -> {
                MobileCore.lifecyclePause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                eventStore.clear()

                // Detaching on destroy stops the manager from holding a dead owner. A later
                // observeLifecycle call is needed to track lifecycle again.
                source.lifecycle.removeObserver(this)
            }
            else -> {
            }
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // The EMPTY sentinel is dropped silently, so callers can pass it instead of null.
        if (event != AnalyticsEvent.EMPTY) {
            val lm = mapOf(
                "data.event.name" to event.name,
                "data.event.category" to event.category,
                "data.event.section" to event.section,
                "data.event.label" to event.label,
                "data.user.martianID" to event.martianId,
                "data.user.profileID" to event.profileId,
                "data.user.MCID" to marketingCloudId
            )
            val name = event.name
            MobileCore.trackAction(name, lm)
            // Events named in AUTHENTICATED_EVENTS also push the event's identifiers to Identity
            // as authenticated visitor IDs, after the action itself is tracked.
            if (AnalyticsEvent.AUTHENTICATED_EVENTS.contains(event.name)) {
                val x = event.identifiers.value
                Identity.syncIdentifiers(
                    x as Map<String, String>,
                    VisitorID.AuthenticationState.AUTHENTICATED
                )
            }
        }
    }

    override fun trackScreen(screen: ScreenEvent) {
        // Each screen is tracked as a state named by screen.name, with name, type and sec0 as
        // context data.
        if (screen != ScreenEvent.EMPTY) {
            val map = mapOf(
                "data.screen.name" to screen.name,
                "data.screen.type" to screen.type,
                "data.screen.sec0" to screen.sec0
            )
            MobileCore.trackState(screen.name, map)
        }
    }

    override fun trackAction(eventName: String, data: Map<String, String>) {
        // There is no EMPTY check here; the name and map go to Adobe unchanged.
        MobileCore.trackAction(eventName, data)
    }
}

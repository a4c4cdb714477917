/*
 * Runs the app's Adobe analytics manager and reads what MobileCore and Identity recorded.
 * MobileCore.actions holds tracked actions and MobileCore.states holds tracked screens, each entry
 * a name paired with its context data. One test follows a single manager from initialize through
 * screen views and an event. The other builds a screen from an analytics mapping and checks it
 * arrives under the mapped names.
 */
package au.com.velsarex.adobeanalytics

import android.app.Application
import au.com.velsarex.adobeanalytics.ares.AresAdobeAnalyticsManagerImpl
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.VisitorID
import analytics.toScreenTracking
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import au.com.velsarex.network.model.analytics.screen.ScreenData
import au.com.velsarex.network.model.analytics.screen.ScreenTracking
import events.AnalyticsEvent
import events.ScreenEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdobeAnalyticsTest {

    @Test
    fun screenViewsAndEventsReachTheMarketingSdk() {
        val manager = AresAdobeAnalyticsManagerImpl(RuntimeEnvironment.getApplication())
        // After initialising, the manager's marketing cloud id must equal Identity's experience
        // cloud id.
        manager.initialize("brand", "android")
        assertEquals(Identity.experienceCloudId, manager.marketingCloudId)
        // The launch event is sent from a background thread once the cloud id is known.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5 s; if no launch action has arrived by then, first below
        // throws NoSuchElementException.
        while (MobileCore.actions.none { it.first == "launch" } && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // The launch action carries the manager's advertising id under data.user.advertisingID.
        assertEquals(manager.advertisingId, MobileCore.actions.first { it.first == "launch" }.second!!["data.user.advertisingID"])

        // States are counted from here, because the recorded list is shared and may already hold
        // entries.
        val before = MobileCore.states.size
        manager.trackScreen(ScreenEvent.EMPTY)
        manager.trackScreen(ScreenEvent("home", "landing", "home"))
        // Only one state is added: ScreenEvent.EMPTY is not tracked, while the named screen is.
        assertEquals(before + 1, MobileCore.states.size)
        // The three ScreenEvent fields become the name, type and sec0 keys, and the first is also
        // the state's name.
        assertEquals("home" to mapOf("data.screen.name" to "home", "data.screen.type" to "landing", "data.screen.sec0" to "home"),
            MobileCore.states.last())

        manager.trackEvent(AnalyticsEvent("login", "auth", "login", "", "u1", "p1"))
        assertEquals("login", MobileCore.actions.last().first)
        // The action carries the experience cloud id as data.user.MCID.
        assertEquals(Identity.experienceCloudId, MobileCore.actions.last().second!!["data.user.MCID"])
        // The event's fifth argument, u1, is synced as the martianID identifier in the
        // authenticated state.
        assertEquals("u1" to VisitorID.AuthenticationState.AUTHENTICATED, Identity.syncedIdentifiers["martianID"])
        assertTrue(MobileCore.extensions.isNotEmpty())
    }

    @Test
    fun aMappedScreenReachesTheMarketingSdkUnderItsMappedNames() {
        val manager = AresAdobeAnalyticsManagerImpl(RuntimeEnvironment.getApplication())
        // Only the landing screen is mapped, and its secondaryEventName, welcome, is expected to
        // arrive as sec0.
        val mapping = AnalyticsMapping(ScreenTracking(landingScreen = ScreenData("landing", "auth", secondaryEventName = "welcome")))
        // toScreenTracking turns the mapped ScreenData into the input trackScreen takes.
        manager.trackScreen(mapping.screenTracking!!.landingScreen!!.toScreenTracking())
        assertEquals("landing" to mapOf("data.screen.name" to "landing", "data.screen.type" to "auth", "data.screen.sec0" to "welcome"),
            MobileCore.states.last())
    }
}

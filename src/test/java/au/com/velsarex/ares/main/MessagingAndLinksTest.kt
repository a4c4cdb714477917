package au.com.velsarex.ares.main

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import app.home.ContentDetailsFragment
import app.strings.StringsConfig
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.deeplink.DeepLinkActivity
import com.adobe.marketing.mobile.MobileCore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Deep links (job 42), push messages (job 40), screen views in the marketing SDK (job 45) and the
 * remote strings config (job 44), each from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MessagingAndLinksTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun aShowLinkOpensItsDetailsOnceTheProfileIsChosenAndAnUnknownLinkLandsOnHome() {
        start.signInAsSam()
        val main = Robolectric.buildActivity(MainActivity::class.java, linked("/shows/show-harbour-street!s1")).setup()
        start.activity = main.get()
        start.runUntil { "Sam" in start.texts() }
        start.click("Sam")
        // The chosen profile hands the link back to the running main activity.
        var handedBack: Intent? = null
        start.runUntil { handedBack = startedMain(); handedBack != null }
        main.newIntent(handedBack)
        start.runUntil { start.shown() is ContentDetailsFragment && "Season 1" in start.texts() }
        assertEquals("s1", (start.shown() as ContentDetailsFragment).clickThrough?.show)

        // The app runs (single task): a link to no page it knows lands on Home.
        main.newIntent(linked("/no-such-page"))
        start.runUntil { start.shownTab() == "HomeFragment" }
        assertEquals("DockNavigationFragment", start.shown()?.javaClass?.simpleName)
    }

    @Test
    fun aDataMessageShowsANotificationWithItsImageWhoseTapOpensItsLink() {
        start.signInAsSam()
        // The service is internal to the app; the system starts it by its manifest entry.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName("au.com.velsarex.push.FirebaseMessagingServiceProxy")
            as Class<FirebaseMessagingService>).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "title" to "New episodes", "body" to "Harbour Street is back",
            "uri" to "https://binge.streaming.example/shows/show-harbour-street!s1",
            "media-attachment-url" to start.backend.baseUrl + "/images/harbour-street.png")).build())
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        start.runUntil { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        assertEquals("New episodes", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Harbour Street is back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull("the image from the backend", notification.getLargeIcon())

        notification.contentIntent.send()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.activity, startedMain()!!)
        start.runUntil { start.shown() is ContentDetailsFragment && "Season 1" in start.texts() }
        assertEquals("s1", (start.shown() as ContentDetailsFragment).clickThrough?.show)
    }

    @Test
    fun aScreenViewReachesTheMarketingSdkUnderItsMappedName() {
        start.signInAsSam()
        start.activity.findViewById<View>(R.id.action_movies)!!.performClick()
        // The analytics mapping (the app's bundled one) names the Movies screen "movies".
        start.runUntil { MobileCore.states.lastOrNull()?.first == "movies" }
        assertEquals("movies", MobileCore.states.last().second?.get("data.screen.name"))
    }

    @Test
    fun theStringsConfigIsFetchedSavedAndAppliedAtTheStart() {
        StringsConfig.strings.clear()
        start.launch()
        start.runUntil { StringsConfig.strings.isNotEmpty() }
        assertEquals("Your subscription has ended", StringsConfig.strings["error_inactive_subscription_title"])
        val saved = start.activity.configViewModel.resourcesRepository.preferences.getString("stringsConfigData", "")
        assertEquals("{\"error_inactive_subscription_title\":\"Your subscription has ended\"}", saved)
    }

    /** The main activity's intent a link to [path] is handed on as by the link activity. */
    private fun linked(path: String): Intent {
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://binge.streaming.example$path"))).setup().get()
        return shadowOf(link).nextStartedActivity
    }

    private fun startedMain(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className == MainActivity::class.java.name }
}

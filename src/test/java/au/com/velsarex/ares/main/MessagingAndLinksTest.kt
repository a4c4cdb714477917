package au.com.velsarex.ares.main

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import app.home.ContentDetailsFragment
import app.strings.StringsConfig
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.deeplink.DeepLinkActivity
import com.adobe.marketing.mobile.MobileCore
import com.braze.Braze
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import home.HomeFragment
import search.ui.SearchFragment
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Deep links (job 42), push messages, the notification-permission prompt and the push token (job 40),
 * Braze's in-app messages (job 41),
 * screen views in the marketing SDK (job 45) and the remote configs (job 44), each from the
 * app's start.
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
    fun aSearchLinkOpensTheSearchPageWithItsQuerysResultsAndTheAccountAndSettingsLinksTheirPages() {
        start.signInAsSam()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.activity, linked("/search?q=harbour"))
        fun found() = start.views().filter { it.isShown }.map { it.contentDescription?.toString() }
        start.runUntil { start.shown() is SearchFragment && "Harbour Street" in found() }
        assertEquals("harbour", start.activity.findViewById<EditText>(R.id.search_field)!!.text.toString())
        assertTrue(found().toString(), "The Quiet Harbour" in found() && "Lunch Money" !in found())
        // The account link opens the account hub over the dock, the settings link the settings page.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.activity, linked("/my-account"))
        assertEquals("SecondaryNavigationFragment", start.runUntil("SecondaryNavigationFragment")?.javaClass?.simpleName)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.activity, linked("/settings"))
        assertEquals("SettingsFragment", start.runUntil("SettingsFragment")?.javaClass?.simpleName)
    }

    @Test
    fun aDataMessageShowsANotificationWithItsImageWhoseTapOpensItsLink() {
        start.signInAsSam()
        messagingService().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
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
    fun theRemoteConfigsAreFetchedAndSavedAtTheStartAndTheStringsApplied() {
        StringsConfig.strings.clear()
        start.backend.configs["strings.json"] = mapOf("error_inactive_subscription_title" to "Robin, your plan has ended")
        // Signed in without a subscription: the error's title is the fetched config's text.
        start.signIn()
        start.runUntil { "Robin, your plan has ended" in start.texts() }
        assertTrue(start.texts().toString(), "Robin, your plan has ended" in start.texts())
        val saved = start.activity.configViewModel.resourcesRepository.preferences
        assertEquals("{\"error_inactive_subscription_title\":\"Robin, your plan has ended\"}", saved.getString("stringsConfigData", ""))
        // The profile, landing, still-watching and analytics configs, each saved where its reader looks.
        val configs = listOf("profileConfigData", "landingConfigData", "stillWatchingConfigData", "analyticsMappingData")
        start.runUntil { configs.all { !saved.getString(it, null).isNullOrEmpty() } }
        assertTrue(saved.getString("profileConfigData", "")!!.contains("${start.backend.baseUrl}/images/avatar-1.png"))
        assertTrue(saved.getString("analyticsMappingData", "")!!.contains("\"eventTracking\""))
        assertTrue(configs.all { saved.getLong(it.replace("Data", "LastUpdateTime"), 0) > 0 })
    }

    @Test
    fun homeAsksForTheNotificationPermissionAndItsAnswerMarksThePromptShown() {
        start.signInAsSam()
        start.runUntil { shadowOf(start.activity).lastRequestedPermission != null }
        val request = shadowOf(start.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        start.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        val home = start.shown()!!.childFragmentManager.findFragmentById(R.id.dock_content) as HomeFragment
        assertTrue(home.presenter.permissionsManager.preferences.getBoolean("permission_notification_prompt_shown", false))
    }

    @Test
    fun aNewPushTokenReachesBrazeAndTheMarketingSdk() {
        start.launch()
        // Braze runs with the settings the app ships (res/values/braze.xml): without its key it performs no action.
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(Braze.getConfiguredApiKey(BrazeConfigurationProvider(app)))
        messagingService().onNewToken("fcm-token-2")
        assertEquals("fcm-token-2", MobileCore.pushIdentifier)
        start.runUntil { Braze.getInstance(app).registeredPushToken != null }
        assertEquals("fcm-token-2", Braze.getInstance(app).registeredPushToken)
    }

    @Test
    fun anInAppMessageBrazeHandsOnShowsOverTheAppsScreen() {
        start.signInAsSam()
        // As Braze does with a message its server triggers: the app registered Braze's lifecycle
        // listener, so the in-app message manager shows it over the activity in front.
        BrazeInAppMessageManager.getInstance().addInAppMessage(InAppMessageSlideup().apply { message = "New episodes tonight" })
        start.runUntil { "New episodes tonight" in start.texts() }
        assertTrue(start.texts().toString(), "New episodes tonight" in start.texts())
    }

    /** The app's messaging service: internal to the app, the system starts it by its manifest entry. */
    @Suppress("UNCHECKED_CAST")
    private fun messagingService() = Robolectric.buildService(Class.forName("au.com.velsarex.push.FirebaseMessagingServiceProxy")
        as Class<FirebaseMessagingService>).create().get()

    /** The main activity's intent a link to [path] is handed on as by the link activity. */
    private fun linked(path: String): Intent {
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://binge.streaming.example$path"))).setup().get()
        return shadowOf(link).nextStartedActivity
    }

    private fun startedMain(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className == MainActivity::class.java.name }
}

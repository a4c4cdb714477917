package au.com.velsarex.ares.main

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import com.auth0.android.provider.WebAuthProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sign-in from the landing page (jobs 3 and 6): the "Sign in" button opens the sign-in library's
 * page, the test plays the browser against the sign-in stand-in and hands its redirect back; the
 * library exchanges the code, the token service's token is checked for an active subscription.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SignInTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.backend.shutdown()

    @Test
    fun withoutAnActiveSubscriptionTheLandingPageShowsTheInactiveSubscriptionError() {
        signIn()
        val title = start.activity.getString(R.string.error_inactive_subscription_title)
        start.runUntil { title in start.texts() }
        assertEquals("LandingFragment", start.shown()?.javaClass?.simpleName)
        assertTrue(start.texts().toString(), title in start.texts())
    }

    @Test
    fun withAnActiveSubscriptionSignInMovesOnToTheProfileChooser() {
        start.backend.activeSubscription = true
        signIn()
        assertEquals("ProfileFragment", start.runUntil("ProfileFragment")?.javaClass?.simpleName)
    }

    private fun signIn() {
        start.launch()
        start.runUntil("LandingFragment")
        installBrowser()
        start.activity.findViewById<View>(R.id.landing_cta_button)!!.performClick()
        val opened = shadowOf(start.activity).nextStartedActivity
        assertEquals("com.auth0.android.provider.AuthenticationActivity", opened.component?.className)
        @Suppress("DEPRECATION")
        val authorize = opened.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI").toString()
        // The browser: the sign-in page answers a signed-in user with the redirect back to the app.
        val page = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(authorize).build()).execute()
        val redirect = page.use { it.header("Location") }!!
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(redirect))))
    }

    /** A device has a browser the sign-in page opens in; Robolectric's has none until one is installed. */
    private fun installBrowser() {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }
}

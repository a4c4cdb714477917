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
 * library exchanges the code, the token service's token is checked for an active subscription;
 * past it, choosing a profile opens the dock on Home (jobs 8, 11 and 12).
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

    @Test
    fun choosingAProfileOpensTheDockOnHomeWithItsHeroCarousel() {
        start.backend.activeSubscription = true
        signIn()
        start.runUntil { "Sam" in start.texts() }
        // The profile's tile: the clickable layout around its name.
        var tile: View = findText(start.activity.window.decorView, "Sam")!!
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        tile.performClick()
        assertEquals("DockNavigationFragment", start.runUntil("DockNavigationFragment")?.javaClass?.simpleName)
        start.runUntil { "The Quiet Harbour" in start.texts() }
        assertTrue(start.texts().toString(), "The Quiet Harbour" in start.texts())
    }

    private fun findText(view: View, text: String): View? = when {
        view is android.widget.TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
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

package au.com.velsarex.ares.main

import android.content.Intent
import android.net.Uri
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.deeplink.DeepLinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A deep link (job 42) opened by a signed-in user: the link activity hands it to the main activity,
 * whose start-up renews the session and asks for the profile; once chosen, the linked page opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeepLinkLaunchTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.backend.shutdown()

    @Test
    fun aMoviesLinkOpensTheMoviesTabOnceTheProfileIsChosen() {
        start.signInAsSam()
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://binge.streaming.example/movies"))).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(link).nextStartedActivity).setup()
        start.activity = main.get()
        start.runUntil { "Sam" in start.texts() }
        start.click("Sam")
        // The chosen profile hands the link back to the running main activity.
        var handedBack: Intent? = null
        start.runUntil {
            handedBack = generateSequence { shadowOf(start.activity).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name }
            handedBack != null
        }
        main.newIntent(handedBack)
        start.runUntil { "Lunch Money" in start.texts() }
        assertEquals("MoviesFragment", start.shownTab())
    }
}

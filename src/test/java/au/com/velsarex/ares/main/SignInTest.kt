package au.com.velsarex.ares.main

import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        start.signIn()
        val title = start.activity.getString(R.string.error_inactive_subscription_message)
        start.runUntil { title in start.texts() }
        assertEquals("LandingFragment", start.shown()?.javaClass?.simpleName)
        assertTrue(start.texts().toString(), title in start.texts())
    }

    @Test
    fun withAnActiveSubscriptionSignInMovesOnToTheProfileChooser() {
        start.backend.activeSubscription = true
        start.signIn()
        assertEquals("ProfileFragment", start.runUntil("ProfileFragment")?.javaClass?.simpleName)
    }

    @Test
    fun choosingAProfileOpensTheDockOnHomeWithItsHeroCarousel() {
        start.signInAsSam()
        assertEquals("DockNavigationFragment", start.shown()?.javaClass?.simpleName)
        start.runUntil { "The Quiet Harbour" in start.texts() }
        assertTrue(start.texts().toString(), "The Quiet Harbour" in start.texts())
    }
}

package au.com.velsarex.ares.main

import android.view.View
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The session (jobs 5 and 7): a 401 from a token-guarded address is renewed once through the
 * app's authenticator, and "Log out" on the hamburger's My Binge page returns to the landing page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SessionTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.backend.shutdown()

    /** From Home, the hamburger opens the menu with the My Binge page. */
    private fun openMyBinge() {
        start.runUntil { start.activity.findViewById<View>(R.id.top_bar_hamburger_btn)?.isShown == true }
        start.activity.findViewById<View>(R.id.top_bar_hamburger_btn)!!.performClick()
        start.runUntil { "Log out" in start.texts() }
    }

    @Test
    fun aTokenRejectedWithA401IsRenewedOnceAndTheRequestRetried() {
        // Tokens last no longer than the margin the app renews within, so a renewal asks the token service.
        start.backend.tokenLifetimeSeconds = 30
        start.signInAsSam()
        start.runUntil { "The Quiet Harbour" in start.texts() }
        val expired = start.activity.authProvider.accessToken
        start.backend.expireTokens()
        val seen = start.backend.guardedRequests.size
        // The first hero title's watchlist toggle: a request to the profile's private list, which takes a token.
        start.click(start.views().first { it.isShown && it.contentDescription == "Watchlist" })
        val toggles = { start.backend.guardedRequests.drop(seen).filter { it.first.startsWith("/api/v1/private/watchlist/") } }
        start.runUntil { toggles().any { it.second } }
        // One 401 with the expired token, then the same request with the renewed one, accepted.
        assertEquals(listOf(false, true), toggles().map { it.second })
        assertNotEquals(expired, start.activity.authProvider.accessToken)
    }

    @Test
    fun aSessionTheBackendNoLongerRenewsEndsOnTheSessionExpiredScreenWhoseContinueLeadsToTheLandingPage() {
        start.backend.tokenLifetimeSeconds = 30
        start.signInAsSam()
        start.runUntil { "The Quiet Harbour" in start.texts() }
        // The tokens have expired and the sign-in no longer renews them.
        start.backend.expireTokens()
        start.backend.signIn.revoke()
        start.click(start.views().first { it.isShown && it.contentDescription == "Watchlist" })
        start.runUntil { start.activity.binding.fullScreenError.isShown }
        assertTrue(start.texts().toString(), start.activity.getString(R.string.session_expired) in start.texts())
        assertFalse(start.activity.authProvider.hasValidCredentials())
        start.click(start.activity.getString(R.string.continue_))
        assertEquals("LandingFragment", start.runUntil("LandingFragment")?.javaClass?.simpleName)
    }

    @Test
    fun loggingOutFromMyBingeClearsTheCredentialsAndReturnsToTheLandingPage() {
        start.signInAsSam()
        val tokens = start.activity.authProvider.tokenServiceCredentialsManager
        assertTrue(tokens.isTokenValid())
        openMyBinge()
        start.click("Log out")
        assertEquals("LandingFragment", start.runUntil("LandingFragment")?.javaClass?.simpleName)
        assertFalse(tokens.isTokenValid())
        assertFalse(start.activity.authProvider.hasValidCredentials())
    }
}

package au.com.velsarex.ares.main

import au.com.velsarex.ares.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start (README): the app starts from its launcher activity against the backend stand-in and,
 * signed out, reaches the landing page with the bundled landing config. Prints what it shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.backend.shutdown()

    @Test
    fun startsOnTheLandingPageWhenSignedOut() {
        start.launch()
        val screen = start.runUntil("LandingFragment")
        assertEquals("LandingFragment", screen?.javaClass?.simpleName)
        val texts = start.texts()
        println("First screen: ${screen?.javaClass?.simpleName}\n  " + texts.joinToString("\n  "))
        assertTrue(texts.toString(), "Stream the shows you love" in texts)
        assertTrue(texts.toString(), "Sign in" in texts)
    }
}

package au.com.velsarex.ares.main

import app.di.player.AppComponentImpl
import app.di.player.ModuleValueFactory
import au.com.velsarex.ares.App
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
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
 * Below the metadata's minimum version, it starts the store's immediate update instead (job 2).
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

    @Test
    fun aVersionBelowTheMetadatasMinimumStartsTheStoresImmediateUpdateAndCloses() {
        start.backend.minimumVersion = ModuleValueFactory.VERSION_CODE + 1
        // The store (its stand-in) offers that version only because this test says so.
        AppUpdateManagerFactory.availableVersionCode = ModuleValueFactory.VERSION_CODE + 1
        try {
            start.launch()
            start.runUntil { start.activity.isFinishing }
            val store = (App.app.component as AppComponentImpl).appUpdateManagerProvider.get() as FakeAppUpdateManager
            assertTrue(store.isImmediateFlowVisible)
            assertTrue(start.activity.isFinishing)
        } finally {
            AppUpdateManagerFactory.availableVersionCode = 0
        }
    }
}

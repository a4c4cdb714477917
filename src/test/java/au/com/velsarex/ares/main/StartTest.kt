package au.com.velsarex.ares.main

import app.di.player.AppComponentImpl
import app.di.player.ModuleValueFactory
import android.view.View
import app.hero.HeroBottomSheetFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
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

    /** On a phone of 360 by 740 dp, a touch on what each screen shows reaches the sign-in, the tabs, search and settings. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun onAPhoneEachWayInFromTheFirstScreenIsReachedByTouch() {
        start.backend.activeSubscription = true
        start.signIn(press = start::touch)
        start.runUntil { "Sam" in start.texts() }
        start.click("Sam")
        start.runUntil { "The Quiet Harbour" in start.texts() }
        start.touch(start.findText(start.activity.window.decorView, "Watch")!!)
        val sheet = { start.activity.supportFragmentManager.findFragmentByTag(HeroBottomSheetFragment::class.java.name) }
        start.runUntil { sheet() != null }
        assertTrue(sheet() != null)
        start.activity.onBackPressedDispatcher.onBackPressed()
        start.touch(start.activity.findViewById(R.id.action_movies)!!)
        start.runUntil { "Lunch Money" in start.texts() }
        assertTrue(start.texts().toString(), "Lunch Money" in start.texts())
        start.touch(shown { it.id == R.id.top_bar_search_btn })
        assertEquals("SearchFragment", start.runUntil("SearchFragment")?.javaClass?.simpleName)
        start.activity.onBackPressedDispatcher.onBackPressed()
        start.runUntil("DockNavigationFragment")
        start.touch(shown { it.id == R.id.top_bar_hamburger_btn })
        start.runUntil { "Log out" in start.texts() }
        start.touch(start.findText(start.activity.window.decorView, "Settings")!!)
        assertEquals("SettingsFragment", start.runUntil("SettingsFragment")?.javaClass?.simpleName)
    }

    private fun shown(which: (View) -> Boolean): View =
        start.views().firstOrNull { it.isShown && which(it) } ?: throw AssertionError("Not shown on ${start.shown()}: ${start.texts()}")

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

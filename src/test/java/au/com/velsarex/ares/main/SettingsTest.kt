package au.com.velsarex.ares.main

import android.content.Intent
import android.os.Looper
import android.view.View
import app.api.ResourceConfig
import app.devsettings.DevSettingsFragment
import app.di.player.AppComponentImpl
import app.environment.EnvironmentPrefs
import app.network.NetworkStatus
import app.playback.UserPreferenceRepository
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import com.jakewharton.processphoenix.ProcessPhoenix
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account hub's pages (jobs 37-39): playback settings kept where playback reads them, the
 * About page's version and links, and the dev settings' environment switch and restart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SettingsTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.backend.shutdown()

    private val component get() = App.app.component as AppComponentImpl

    /** Signs in as Sam and opens the hamburger's My Binge page. */
    private fun openMyBinge() {
        start.signInAsSam()
        start.runUntil { start.activity.findViewById<View>(R.id.top_bar_hamburger_btn)?.isShown == true }
        start.activity.findViewById<View>(R.id.top_bar_hamburger_btn)!!.performClick()
        start.runUntil { "Log out" in start.texts() }
    }

    @Test
    fun aPlaybackSettingChangedOnTheSettingsPageIsWhatThePlaybackRepositoryGivesBack() {
        openMyBinge()
        start.click("Settings")
        start.runUntil("SettingsFragment")
        // The repository playback reads its quality and network choice from.
        val preferences: UserPreferenceRepository = component.sessionRepositoryProvider.get()
        start.click("SD")
        start.click("Wi-Fi and mobile data")
        assertEquals(UserPreferenceRepository.VideoQuality.StandardDefinition, preferences.videoQuality)
        assertEquals(UserPreferenceRepository.NetworkPreference.WifiPlusCell.ordinal,
            preferences.preferences.getInt("key_mobile_data", -1))
    }

    @Test
    fun theAboutPageShowsTheVersionAndOpensItsLinksInTheBrowser() {
        openMyBinge()
        start.click("About")
        start.runUntil("AboutFragment")
        assertTrue("App version: 2.2.2" in start.texts())
        start.click("Privacy policy")
        val opened = shadowOf(start.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.startsWith("https://streaming.example/privacy-policy/"))
    }

    @Test
    fun switchingTheEnvironmentInDevSettingsPointsTheAppsAddressesAtIt() {
        openMyBinge()
        val resources: ResourceConfig = component.configResourcesProvider.get()
        assertTrue(resources.getLogoUrl().endsWith("/production/binge/images/hd.png"))
        // The dev button is hidden on the hub; a click on it opens the dev settings.
        start.activity.findViewById<View>(R.id.dev_button)!!.performClick()
        start.runUntil("DevSettingsFragment")
        start.activity.findViewById<View>(R.id.stage_environment_radio_button)!!.performClick()
        assertEquals(EnvironmentPrefs.Environment.STAGING, (start.shown() as DevSettingsFragment).environmentConfig.environment)
        assertTrue(resources.getLogoUrl().endsWith("/staging/binge/images/hd.png"))
        // This build has the override off (binding 0 gives false): the choice lasts until a restart, stored nowhere.
        assertNull(App.app.getSharedPreferences(EnvironmentPrefs.PREFS_NAME, 0).getString("a", null))
        // MOCK switches the network settings on, as a reset in MOCK does.
        start.activity.findViewById<View>(R.id.mock_environment_radio_button)!!.performClick()
        val network = (start.shown() as DevSettingsFragment).networkSettings as NetworkStatus
        assertTrue(network.preferences.getBoolean(NetworkStatus.KEY_FORCED_METERED, false))
        // Restart, a second later, relaunches MainActivity through ProcessPhoenix (whose own activity ends the process).
        start.click("Restart")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val rebirth = shadowOf(start.activity).nextStartedActivity
        assertEquals(ProcessPhoenix::class.java.name, rebirth.component?.className)
        @Suppress("DEPRECATION")
        val relaunched = rebirth.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single()
        assertEquals(MainActivity::class.java.name, relaunched.component?.className)
    }
}

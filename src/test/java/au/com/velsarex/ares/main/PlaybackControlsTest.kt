/*
 * Tests that play titles and check ExoPlayer's state, the backend's play requests and the player's
 * error cards. playFromDetails goes from Home through openDetails and playShownDetails to
 * startPlayer, which builds the player activity from the intent the app started and stores it in
 * start.player. The other two tests start playback from the navigator or start.play and read the
 * error card of the returned PlayerFragment. Once a player exists, waits go through the local
 * runUntil, which calls start.runPlaying rather than start.runUntil.
 */
package au.com.velsarex.ares.main

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.PlaybackError
import app.pip.PlayerFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.player.BingeVideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Playing a title and its controls (jobs 21 and 22): a details page's watch button plays the title
 * (the backend streams HLS), the player's play/pause and seek-back controls, and the Wi-Fi-only
 * setting on mobile data and the backend's refusal of a title outside its region (403) shown as the
 * player's error cards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlaybackControlsTest {
    /**
     * A new instance per test, whose player field is set by startPlayer and read by the helpers.
     */
    private val start = AppStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun aMoviesDetailsPageWatchButtonPlaysItAndItsPositionAdvances() {
        val player = playFromDetails("The Quiet Harbour")
        // A missing player counts as position 0, so the wait keeps going until playback has begun.
        runUntil { (player()?.currentPosition ?: 0) > 0 }

        // single() also fails unless exactly one play request reached the backend.
        assertTrue(start.backend.playRequests.single().body.contains("\"assetId\":\"m1\""))
        assertTrue(player()!!.playWhenReady)
        assertTrue(player()!!.currentPosition > 0)
    }

    @Test
    fun playPausePausesTheTitleAndSeekBackGoesBackFifteenSeconds() {
        val player = playFromDetails("The Quiet Harbour")
        // Waiting past 15 s means the seek back lands above zero: paused at 17,400 ms it should
        // land at 2,400 ms.
        runUntil { (player()?.currentPosition ?: 0) > 15_000 }
        val root = start.player!!.get().window.decorView

        root.findViewById<View>(R.id.exo_play_pause)!!.performClick()
        // Pause shows first as playWhenReady turning false; isPlaying is checked after it.
        runUntil { player()?.playWhenReady == false }
        assertFalse(player()!!.isPlaying)
        val paused = player()!!.currentPosition

        root.findViewById<View>(R.id.exo_skip_backward)!!.performClick()
        // Zero is the floor, so a position of 9,000 ms would be expected to become 0.
        assertEquals(maxOf(0L, paused - 15_000), player()!!.currentPosition)
    }

    @Test
    fun onMobileDataTheDefaultWifiOnlySettingShowsTheNoWifiErrorCard() {
        start.signInAsSam()
        start.runUntil { "The Quiet Harbour" in start.texts() }
        // The active network is given cellular transport only, and this test never calls onWifi.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, cellular)
        // Playback starts from the navigator, without a details page.
        start.activity.navigator.playContent(start.tile("The Quiet Harbour"))
        val fragment = startPlayer()

        runUntil { PlaybackError.NO_WIFI.error.message in start.errorCard(fragment) }
        assertTrue(start.errorCard(fragment).toString(), PlaybackError.NO_WIFI.error.message in start.errorCard(fragment))
        // No play request was made, so the Wi-Fi check stops playback before the backend is asked.
        assertTrue(start.backend.playRequests.isEmpty())
    }

    @Test
    fun aTitleTheBackendRefusesInTheViewersRegionShowsTheGeoBlockErrorCard() {
        start.signInAsSam()
        start.activity.findViewById<View>(R.id.action_movies)!!.performClick()
        start.runUntil { "Lunch Money" in start.texts() }
        // The page's hero holds every movie; the third is the one refused here.
        start.activity.findViewById<RecyclerView>(R.id.item_hero_carousel_recycler_view)!!.scrollToPosition(2)
        val fragment = start.play("Border Lights")

        runUntil { PlaybackError.GEO_LOCATION.error.message in start.errorCard(fragment) }
        assertTrue(start.errorCard(fragment).toString(), PlaybackError.GEO_LOCATION.error.message in start.errorCard(fragment))
        // The request for m3 was still sent, and the error card comes from the backend's answer.
        assertTrue(start.backend.playRequests.single().body.contains("\"assetId\":\"m3\""))
    }

    /**
     * From Home, as a viewer does: the title's Watch opens its content sheet, whose Watch opens the
     * details page, whose Watch plays it. Returns the player.
     */
    private fun playFromDetails(title: String): () -> com.google.android.exoplayer2.Player? {
        openDetails(title)
        val fragment = playShownDetails()
        // A lambda, because the fragment's controller and media player may not exist yet when this
        // returns.
        return { fragment.playbackFragment?.playerController?.mediaPlayer }
    }

    private fun openDetails(title: String) {
        start.signInAsSam()
        start.onWifi()
        start.runUntil { title in start.texts() }
        // Starting from the title's shown text, the loop climbs parents until it reaches the hero
        // item that holds a watch button.
        var page: View = start.views().first { it is TextView && it.isShown && it.text.toString() == title }
        while (page.findViewById<View>(R.id.item_hero_carousel_item_watch_button) == null) page = page.parent as View
        start.click(watch(page))
        start.runUntil { sheet() != null }
        // The sheet's Watch is looked up in the dialog's own window, not in the activity's decor
        // view.
        start.click(watch(sheet()!!.dialog!!.window!!.decorView))
    }

    /** The shown details page's Watch: the player screen it starts. */
    private fun playShownDetails(): PlayerFragment {
        // The details fragment can be shown before its Watch button, so the wait checks for both.
        start.runUntil { start.shown()?.javaClass?.simpleName == "ContentDetailsFragment" && start.views().any { it.isShown && isWatch(it) } }
        start.click(watch(start.activity.window.decorView))
        return startPlayer()
    }

    /** The player screen the app asked for, run as Robolectric runs an activity. */
    private fun startPlayer(): PlayerFragment {
        // Robolectric records the started intent without launching it, so the test builds the
        // activity from that intent.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BingeVideoPlayerActivity::class.java.name, intent.component?.className)
        start.player = Robolectric.buildActivity(BingeVideoPlayerActivity::class.java, intent).setup()
        // The player screen's fragment sits in the activity_root container.
        return start.player!!.get().supportFragmentManager.findFragmentById(R.id.activity_root) as PlayerFragment
    }

    private fun runUntil(done: () -> Boolean) = start.runPlaying(done)

    private fun isWatch(view: View) = view is TextView && view.text.toString() == "Watch"

    /**
     * The first shown view in the root's tree whose text is exactly Watch.
     */
    private fun watch(root: View) = start.views(root).first { it.isShown && isWatch(it) }

    /**
     * The first DialogFragment held by the activity, or null while no sheet is open.
     */
    private fun sheet() = start.activity.supportFragmentManager.fragments.firstOrNull { it is DialogFragment } as DialogFragment?
}

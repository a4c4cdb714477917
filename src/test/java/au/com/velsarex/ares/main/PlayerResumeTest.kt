package au.com.velsarex.ares.main

import android.view.View
import app.pip.PlayerFragment
import app.tray2.MultiViewTrayFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Resuming a title (job 21) and the player's diagnostics overlay (job 35): the account watched 20
 * minutes of "Lunch Money" (the backend's tiles carry the position), so playing its tile starts
 * there; the tray's Diagnostics option shows the player's live stats.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayerResumeTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun aTitleWatchedPartWayPlaysOnFromItsStoredPosition() {
        val fragment = playLunchMoney()
        val position = fragment.playbackFragment!!.playerController.mediaPlayer!!.currentPosition

        // It plays on from there (Robolectric's audio output runs ahead of the clock).
        assertTrue("$position", position >= 1_200_000L)
        assertTrue(start.backend.playRequests.single().body.contains("\"startPos\":1200"))
    }

    @Test
    fun theTraysDiagnosticsOptionShowsThePlayersLiveStats() {
        val fragment = playLunchMoney()
        fragment.playbackFragment!!.bindingController.topControlContainer.binding.exoAudioSettings.performClick()
        val diagnostics = start.activity.getString(R.string.tray_item_diagnostics)
        val root = start.player!!.get().window.decorView
        runUntil { diagnostics in start.texts(root) }
        start.click(start.findText(root, diagnostics)!!)
        val tray = fragment.childFragmentManager.findFragmentByTag(MultiViewTrayFragment.TAG) as MultiViewTrayFragment
        val title = start.activity.getString(R.string.diagnostics_video_position_title)
        // The overlay's position row, in whole seconds ("1210s"), refreshed each second.
        val shown = { start.texts(tray.diagnosticsView).let { it.getOrNull(it.indexOf(title) + 1) }?.removeSuffix("s")?.toLongOrNull() }
        runUntil { (shown() ?: 0) > 1201 }

        assertTrue(tray.diagnosticsView.isShown)
        val player = fragment.playbackFragment!!.playerController.mediaPlayer!!
        // Paused, so the once-a-second refresh catches up with a position that stays put (the test's
        // clock runs faster than the refresh).
        player.pause()
        runUntil { shown()!! in player.currentPosition / 1000 - 2..player.currentPosition / 1000 }
        assertTrue("${shown()} ${player.currentPosition}", shown()!! in player.currentPosition / 1000 - 2..player.currentPosition / 1000)
    }

    /** From the Movies tab, plays "Lunch Money" and runs until it plays. */
    private fun playLunchMoney(): PlayerFragment {
        start.signInAsSam()
        start.activity.findViewById<View>(R.id.action_movies)!!.performClick()
        start.runUntil { "Lunch Money" in start.texts() }
        val fragment = start.play("Lunch Money")
        runUntil { fragment.playbackFragment?.playerController?.mediaPlayer?.isPlaying == true }
        return fragment
    }

    private fun runUntil(done: () -> Boolean) = start.runPlaying(done)
}

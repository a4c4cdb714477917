package au.com.velsarex.ares.main

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pip.PlayerFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.player.BingeVideoPlayerActivity
import au.com.velsarex.network.model.home.Content
import com.google.android.exoplayer2.Player
import listadapter.ModelViewHolder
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

/**
 * With an episode playing (the first of "Harbour Street", 25 minutes, its intro at 0:05-0:35 and
 * its credits from 24:00 in the play answer): skip intro (job 23), up next (job 24) and "are you
 * still watching?" (job 25). The tests seek the player to where each one starts.
 * With a film playing in landscape, the bottom tray's related row (job 30).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlaybackFlowTest {
    private val start = AppStart()
    private lateinit var fragment: PlayerFragment

    @After
    fun tearDown() = start.close()

    @Test
    fun insideTheIntroTheSkipButtonShowsAndSeeksPastIt() {
        playEpisode()
        // Paused at the start, so the stand-in's silent stream does not run into the intro before the checks.
        player().pause()
        player().seekTo(0)
        start.runUntil { "Intro" !in texts() }
        assertFalse(texts().toString(), "Intro" in texts())
        player().seekTo(10_000)
        start.runUntil { "Intro" in texts() }
        start.click(playerView(R.id.exo_skip_intro_right))
        start.runUntil { player().currentPosition >= 35_000 }
        assertEquals(35_000L, player().currentPosition)
    }

    @Test
    fun atTheCreditsUpNextCountsDownAndPlaysTheNextEpisode() {
        playEpisode()
        player().seekTo(1_445_000)
        start.runUntil { "Up next  Playing in 5" in texts() }
        start.runUntil { start.backend.playRequests.size == 2 }
        assertTrue(start.backend.playRequests.last().body, start.backend.playRequests.last().body.contains("\"assetId\":\"s1e2\""))
    }

    @Test
    fun upNextDismissedPlaysNothingMore() {
        playEpisode()
        player().seekTo(1_445_000)
        start.runUntil { "Up next  Playing in 5" in texts() }
        start.click(playerView(R.id.return_to_credit_text))
        assertFalse(texts().toString(), texts().any { it.startsWith("Up next") })
        pause(7_000)
        assertEquals(1, start.backend.playRequests.size)
    }

    @Test
    fun theProfilesUpNextSettingOffOffersNoNextEpisode() {
        prefs().edit().putBoolean("p1_Up_Next_Settings", false).commit()
        playEpisode()
        player().seekTo(1_445_000)
        pause(7_000)
        assertFalse(texts().toString(), texts().any { it.startsWith("Up next") })
        assertEquals(1, start.backend.playRequests.size)
    }

    @Test
    fun afterTheConfiguredRunStillWatchingPausesAndAsks() {
        // The backend's still-watching config: ask once the viewer has not answered for a second.
        start.backend.configs["still-watching.json"] = mapOf("timerSeconds" to 1, "copy" to "Still watching?", "buttonLabel" to "Continue")
        playEpisode()
        player().seekTo(1_445_000)
        start.runUntil { "Still watching?" in texts() }
        assertFalse(player().playWhenReady)
        start.click(start.findText(start.player!!.get().window.decorView, "Continue")!!)
        assertTrue(player().playWhenReady)
        assertFalse(texts().toString(), "Still watching?" in texts())
    }

    @Test
    fun theAdBreakOfTheAdServersAnswerShowsItsAdsLabelAndTheControlsReturnAfterIt() {
        playEpisode("The Fence")
        // The title starts from its resume position once the ad server has answered: the seeks come after.
        start.runPlaying { fragment.playbackFragment!!.viewModel.adVM.adBreaks != null }
        // Paused, so the seeks below stay where they are put: the break is two 15 s ads at 20:00, which
        // the title has not reached (a break once played is not shown again).
        player().pause()
        player().seekTo(1_220_000)
        start.runPlaying { playerView(R.id.ad_label).isShown }
        assertEquals("Ad 2 of 2", (playerView(R.id.ad_label) as TextView).text.toString())
        player().seekTo(1_240_000)
        start.runPlaying { !playerView(R.id.ad_label).isShown }
        assertFalse(playerView(R.id.ad_layout).isShown)
    }

    @Test
    fun inLandscapeTheTraysRelatedRowOffersTitlesLikeItAndOneChosenPlays() {
        start.signInAsSam()
        start.activity.findViewById<View>(R.id.action_movies)!!.performClick()
        fragment = start.play("The Quiet Harbour")
        start.runPlaying { fragment.playbackFragment?.playerController?.mediaPlayer?.isPlaying == true }
        // Turned to landscape: full screen, with the bottom tray's related menu.
        RuntimeEnvironment.setQualifiers("+land")
        start.player!!.configurationChange()
        start.runUntil { "More like this" in texts() }
        start.click(start.findText(start.player!!.get().window.decorView, "More like this")!!)
        start.runUntil { "Border Lights" in texts() }
        start.click(start.findText(start.player!!.get().window.decorView, "Border Lights")!!)
        start.runUntil { start.backend.playRequests.size == 2 }
        assertTrue(start.backend.playRequests.last().body, start.backend.playRequests.last().body.contains("\"assetId\":\"m3\""))
    }

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("Velsarex-Ares", Context.MODE_PRIVATE)

    private fun player() = fragment.playbackFragment!!.playerController.mediaPlayer!!

    private fun texts() = start.texts(start.player!!.get().window.decorView)

    private fun playerView(id: Int): View = start.player!!.get().findViewById<View>(id)!!

    private fun pause(ms: Long) {
        val until = System.currentTimeMillis() + ms
        start.runUntil { System.currentTimeMillis() > until }
    }

    /** From Home, the show's details; on Wi-Fi its [episode]'s tile played as its watch button does. */
    @Suppress("UNCHECKED_CAST")
    private fun playEpisode(episode: String = "Moving In") {
        start.signInAsSam()
        start.runUntil { "Harbour Street" in start.texts() }
        start.activity.navigator.openContent(start.tile("Harbour Street"))
        val tile = { start.views().firstOrNull { it.contentDescription == episode && it.isShown } }
        start.runUntil { tile() != null }
        var view = tile()!!
        while (view.parent !is RecyclerView) view = view.parent as View
        start.onWifi()
        start.activity.navigator.playContent(((view.parent as RecyclerView).getChildViewHolder(view) as ModelViewHolder<Content>).model)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        start.player = Robolectric.buildActivity(BingeVideoPlayerActivity::class.java, intent).setup()
        fragment = start.player!!.get().supportFragmentManager.findFragmentById(R.id.activity_root) as PlayerFragment
        start.runUntil { fragment.playbackFragment?.playerController?.mediaPlayer?.playbackState == Player.STATE_READY }
        // The start path has played it (and sought to its resume position): the tests' seeks come after.
        start.runUntil { fragment.playbackFragment?.playerController?.mediaPlayer?.isPlaying == true }
    }
}

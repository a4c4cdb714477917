package au.com.velsarex.ares.main

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AlertDialog
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import app.playback.internal.DetailsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * What the player screen does with the title it plays: the HUD shows that title's synopsis and cast, and its
 * plus adds it to the watchlist (jobs 33 and 18), and the watch session it makes counts towards the rate-us
 * prompt on the main screen (job 43).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayerSessionTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun theHudShowsTheSynopsisAndCastOfTheTitleThatPlaysAndItsPlusAddsItToTheWatchlist() {
        start.signInAsSam()
        val fragment = start.play("The Quiet Harbour")
        start.runPlaying { fragment.playbackFragment?.playerController?.mediaPlayer?.isPlaying == true }
        val hud = ViewModelProvider(start.player!!.get()).get(DetailsViewModel::class.java)
        assertEquals("m1", hud.uiState.value?.id)

        // The HUD's synopsis page fills for the title once the profile chosen to watch is known.
        val screen = start.player!!.get().window.decorView
        start.runUntil { "A lighthouse keeper finds a message in a bottle." in start.texts(screen) }
        assertTrue(start.texts(screen).toString(), start.texts(screen).containsAll(listOf("Synopsis",
            "A lighthouse keeper finds a message in a bottle.", "Director : Ana Reyes\nCast : Tom Hale")))
        start.click(screen.findViewById<View>(R.id.hud_plus_button)!!)
        start.runUntil { "/api/v1/private/watchlist/m1" to true in start.backend.guardedRequests }
        assertTrue("/api/v1/private/watchlist/m1" to true in start.backend.guardedRequests)

        // Offline, taking it off the watchlist fails, and the plus shows it still on the list.
        start.backend.shutdown()
        val plus = screen.findViewById<ImageView>(R.id.hud_plus_button)!!
        start.click(plus)
        start.runUntil { shadowOf(plus.drawable).createdFromResId == R.drawable.ic_31_tick }
        assertEquals(R.drawable.ic_31_tick, shadowOf(plus.drawable).createdFromResId)
    }

    @Test
    fun aWatchSessionWithinTheMetadatasThresholdsBringsThePromptWhoseYesOpensTheStore() {
        // The metadata asks for no minimum watch time here (its 180 minutes can't be played in a test), and
        // tolerates rebuffering (Robolectric's audio output takes a title's buffer at once, so it rebuffers).
        start.backend.rateUsDelayMinutes = 0
        start.backend.rateUsRebufferThreshold = 1.0
        start.signInAsSam()
        val fragment = start.play("The Quiet Harbour")
        start.runPlaying { fragment.playbackFragment?.playerController?.mediaPlayer?.isPlaying == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertNull(ShadowDialog.getLatestDialog())
        // Leaving the player ends the watch session: the main screen asks.
        start.player!!.pause().stop().destroy()
        start.player = null
        val vm = start.activity.rateUsViewModel
        start.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }

        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.runUntil { ShadowDialog.getLatestDialog() !== prompt }
        val followUp = ShadowDialog.getLatestDialog() as AlertDialog
        followUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.runUntil { !followUp.isShowing }

        assertEquals("market://details?id=com.example.app", shadowOf(App.app).nextStartedActivity.dataString)
        // It asks again only after the metadata's reminder interval (259200 minutes).
        assertEquals(TimeUnit.MINUTES.toMillis(259200),
            vm.rateUsRepository.preferences.getLong("promptNextPresentingDuration", 0))
    }
}

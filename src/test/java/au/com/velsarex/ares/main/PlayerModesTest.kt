package au.com.velsarex.ares.main

import android.app.PendingIntent
import android.content.Intent
import app.pip.PipController
import au.com.velsarex.ares.App
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The player's modes with a title playing (issue 12): picture-in-picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayerModesTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun leavingThePlayerEntersPictureInPictureAndKeepsPlayingAndItsPauseActionPauses() {
        start.signInAsSam()
        val fragment = start.play("The Quiet Harbour")
        val player = { fragment.playbackFragment?.playerController?.mediaPlayer }
        val activity = start.player!!.get()
        // Home pressed while the title plays: the player screen is left with its user-leave hint. Robolectric's
        // audio output takes the buffer at once, so the player plays only for moments between rebuffers: the
        // hint is given in such a moment.
        var left = false
        player()!!.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying && !left) {
                    left = true
                    start.player!!.userLeaving()
                }
            }
        })
        start.runPlaying { left }
        assertTrue(activity.isInPictureInPictureMode)
        // In the window the screen is paused, as the system pauses it: the player is kept and plays on.
        start.player!!.pause()
        assertEquals(true, player()?.playWhenReady)

        // The system reports the mode and delivers the window's action (pause, while playing) when tapped.
        activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        val pause = PendingIntent.getBroadcast(activity, PipController.CONTROL_TYPE_PAUSE,
            Intent(PipController.ACTION_MEDIA_CONTROL), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE)
        val tapped = shadowOf(pause!!).savedIntent
        shadowOf(activity.application).registeredReceivers
            .filter { it.intentFilter.hasAction(tapped.action) }
            .forEach { it.broadcastReceiver.onReceive(activity, tapped) }
        assertEquals(false, player()?.playWhenReady)
    }
}

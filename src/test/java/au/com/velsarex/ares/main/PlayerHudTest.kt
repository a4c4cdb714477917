package au.com.velsarex.ares.main

import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import backend.StandInBackend
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The player's scrub previews (job 28) with "The Quiet Harbour" playing: the title's asset names the
 * BIF files the backend serves, and scrubbing the time bar shows the thumbnail of the position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayerHudTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun scrubbingTheTimeBarShowsTheThumbnailOfThatPosition() {
        // Previews show on tablets (and in landscape).
        RuntimeEnvironment.setQualifiers("sw600dp-w600dp-h960dp-port")
        start.signInAsSam()
        val fragment = start.play("The Quiet Harbour")
        val playback = { fragment.playbackFragment!! }
        start.runUntil { playback().playerController.mediaPlayer?.playbackState == Player.STATE_READY }
        val preview = playback().timeBarHelper
        start.runUntil { preview.bifLoader.currentBif != null }

        // A tap on the player brings its controls up (they take touches a moment after they show),
        // then a press on the time bar at 60% of the title.
        playback().binding.playerView.performClick()
        val bar = preview.timeBar!!
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.6f
        start.runUntil {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
            preview.popup.isShowing
        }

        val popup = preview.popup.contentView!!
        val thumbnail = (popup.findViewById<ImageView>(R.id.thumb_view)!!.drawable as BitmapDrawable).bitmap
        // 60% is in the third quarter, the third frame of the backend's BIF; the popup gives its time.
        assertEquals(0xFF000000.toInt() or StandInBackend.FRAME_COLOURS[2], thumbnail.getPixel(0, 0))
        assertTrue(popup.findViewById<TextView>(R.id.thumb_position)!!.text.startsWith("5"))
    }
}

package au.com.velsarex.ares.main

import android.content.Intent
import android.view.View
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import com.google.android.gms.cast.framework.CastContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Casting (job 36), from a title playing: a session with the device starts; the player sends the
 * device the title with its custom data and shows the expanded cast controls, the mini controller
 * shows the title and its pause reaches the device; ending the session hides the mini controller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CastTest {
    private val start = AppStart()

    @After
    fun tearDown() {
        start.close()
        PlayServices.present = false
    }

    @Test
    fun castingAPlayingTitleSendsItToTheDeviceWhoseMiniControllerPausesIt() {
        PlayServices.present = true
        start.signInAsSam()
        start.play("The Quiet Harbour")
        val sessions = CastContext.getSharedInstance(start.activity).sessionManager
        sessions.startSession(Intent())
        val device = sessions.currentCastSession!!.remoteMediaClient
        start.runUntil { device.hasMediaSession() }

        val customData = device.mediaInfo!!.customData!!
        assertEquals("m1", customData.getString("assetId"))
        assertTrue(customData.toString(), customData.getString("vimondJwt").startsWith("sub-"))
        assertTrue(device.isPlaying)
        // The player screen shows the expanded cast controls in place of the local player.
        val playerScreen = start.player!!.get().window.decorView
        assertTrue(start.texts(playerScreen).toString(), start.texts(playerScreen).any { "Playing on Living Room TV" in it })
        val mini = start.activity.requireViewById<View>(R.id.cast_mini_view)
        start.runUntil { start.texts(mini).any { "The Quiet Harbour" in it } }
        assertTrue(start.texts(mini).toString(), start.texts(mini).any { "The Quiet Harbour" in it })

        start.click(mini.requireViewById<View>(R.id.cast_control_play_pause_btn))
        assertTrue(device.isPaused)

        sessions.endCurrentSession(true)
        start.runUntil { start.texts(mini).isEmpty() }
        assertEquals(emptyList<String>(), start.texts(mini))
    }
}

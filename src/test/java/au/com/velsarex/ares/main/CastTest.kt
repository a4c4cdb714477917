package au.com.velsarex.ares.main

import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Casting (job 36), from a title playing: the device chosen from the player's cast button; the player sends the
 * device the title with its custom data and shows the expanded cast controls, the mini controller
 * shows the title and its pause reaches the device; ending the session hides the mini controller. A live
 * title that fell behind goes back to its edge from the mini controller's live button.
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

    /**
     * Chooses the stand-in device from the player's cast button, as a viewer does, and runs until the
     * playing title is on it.
     */
    private fun cast(): CastSession {
        // The cast button opens its chooser itself, without a click listener.
        start.player!!.get().requireViewById<View>(R.id.exo_cast_button).performClick()
        start.runUntil { (ShadowDialog.getLatestDialog()?.window?.decorView?.let { start.findText(it, "Living Room TV") }) != null }
        val routes = start.views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ListView>().single()
        val device = (0 until routes.childCount).first { start.findText(routes.getChildAt(it), "Living Room TV") != null }
        routes.performItemClick(routes.getChildAt(device), device, routes.getItemIdAtPosition(device))
        val sessions = CastContext.getSharedInstance(start.activity).sessionManager
        start.runUntil { sessions.currentCastSession?.remoteMediaClient?.hasMediaSession() == true }
        return sessions.currentCastSession!!
    }

    @Test
    fun castingAPlayingTitleSendsItToTheDeviceWhoseMiniControllerPausesIt() {
        PlayServices.present = true
        start.signInAsSam()
        start.play("The Quiet Harbour")
        val sessions = CastContext.getSharedInstance(start.activity).sessionManager
        val device = cast().remoteMediaClient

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

    @Test
    fun theMiniControllersLiveButtonTakesALiveTitleThatFellBehindBackToItsEdge() {
        PlayServices.present = true
        start.signInAsSam()
        // The Live row is below Home's hero; its tile shows the channel's image, without a title.
        val home = start.activity.findViewById<RecyclerView>(R.id.home_page_recycler_view)!!
        start.runUntil { home.scrollToPosition(1); "Live" in start.texts() }
        val row = start.findText(start.activity.window.decorView, "Live")!!.parent as View
        val tiles = start.views(row).filterIsInstance<RecyclerView>().single()
        start.runUntil { tiles.childCount > 0 }
        start.play(start.tile(tiles.getChildAt(0)))
        val device = cast().remoteMediaClient
        assertTrue(device.isLiveStream)
        val mini = start.activity.requireViewById<View>(R.id.cast_mini_view)
        val live = mini.requireViewById<View>(R.id.cast_control_live_btn)

        // Paused for a minute, the device's position falls behind the broadcast, and the live button offers a way back.
        start.click(mini.requireViewById<View>(R.id.cast_control_play_pause_btn))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        start.runUntil { live.isShown && live.isEnabled }
        assertTrue(device.approximateLiveSeekableRangeEnd - device.approximateStreamPosition >= 60_000)
        start.click(live)
        assertTrue(device.approximateLiveSeekableRangeEnd - device.approximateStreamPosition < 20_000)
    }
}

package au.com.velsarex.ares.main

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Playing a title (jobs 21 and 22): the navigator starts the player with the tile's content; the
 * player sends the play request with the profile's sub-profile token and ExoPlayer prepares the
 * stream the backend answers with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlaybackTest {
    private val start = AppStart()

    private var player: ActivityController<BingeVideoPlayerActivity>? = null

    @After
    fun tearDown() {
        player?.pause()?.stop()?.destroy()
        start.backend.shutdown()
    }

    @Test
    fun playingATitleSendsThePlayRequestWithTheSubProfileTokenAndPreparesItsStream() {
        start.signInAsSam()
        onWifi()
        start.runUntil { "The Quiet Harbour" in start.texts() }
        start.activity.navigator.playContent(tile("The Quiet Harbour"))
        val intent = shadowOf(App.app).nextStartedActivity
        assertEquals(BingeVideoPlayerActivity::class.java.name, intent.component?.className)
        player = Robolectric.buildActivity(BingeVideoPlayerActivity::class.java, intent).setup()
        val activity = player!!.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.activity_root) as PlayerFragment
        val player = { fragment.playbackFragment?.playerController?.mediaPlayer }
        start.runUntil { player()?.playbackState == Player.STATE_READY }

        val play = start.backend.playRequests.single()
        assertTrue(play.body, play.body.contains("\"assetId\":\"m1\""))
        assertTrue(play.toString(), play.subProfileToken.orEmpty().startsWith("sub-"))
        assertEquals(Player.STATE_READY, player()?.playbackState)
        assertEquals("audio/raw", player()?.currentTracks?.groups?.single()?.getTrackFormat(0)?.sampleMimeType)
    }

    /** The device is on Wi-Fi, where the default Wi-Fi-only setting lets a title stream. */
    private fun onWifi() {
        val connectivity = App.app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /** The content of the tile showing [title]: what a tile's watch button hands the navigator. */
    @Suppress("UNCHECKED_CAST")
    private fun tile(title: String): Content {
        var view: View = find(start.activity.window.decorView, title)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        return ((view.parent as RecyclerView).getChildViewHolder(view) as ModelViewHolder<Content>).model
    }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}

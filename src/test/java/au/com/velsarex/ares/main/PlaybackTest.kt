package au.com.velsarex.ares.main

import au.com.velsarex.ares.App
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Playing a title (jobs 21 and 22): the navigator starts the player with the tile's content; the
 * player sends the play request with the profile's sub-profile token and ExoPlayer prepares the
 * stream the backend answers with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlaybackTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun playingATitleSendsThePlayRequestWithTheSubProfileTokenAndPreparesItsStream() {
        start.signInAsSam()
        val fragment = start.play("The Quiet Harbour")
        val player = { fragment.playbackFragment?.playerController?.mediaPlayer }
        start.runUntil { player()?.playbackState == Player.STATE_READY }

        val play = start.backend.playRequests.single()
        assertTrue(play.body, play.body.contains("\"assetId\":\"m1\""))
        assertTrue(play.toString(), play.subProfileToken.orEmpty().startsWith("sub-"))
        // Prepared (READY above); playing on, it may buffer its next segment again.
        assertTrue(player()?.playbackState != Player.STATE_IDLE)
        assertEquals("audio/raw", player()?.currentTracks?.groups?.single()?.getTrackFormat(0)?.sampleMimeType)
    }
}

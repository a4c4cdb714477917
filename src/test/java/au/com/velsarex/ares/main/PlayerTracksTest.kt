package au.com.velsarex.ares.main

import android.media.MediaFormat
import android.os.Looper
import android.view.View
import app.content.model2.AudioCodec
import app.content.model2.AudioCodecOption
import app.content.model2.SubtitleLanguage
import app.content.model2.VideoQuality
import app.pip.PlayerFragment
import app.tray2.AudioOptionSelectedAction
import app.tray2.CaptionOptionSelectedAction
import app.tray2.MultiViewTrayFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.time.Duration

/**
 * A title playing with its tracks (jobs 26, 27 and 35): the stand-in streams it as HLS with AAC,
 * AC-3 and E-AC-3 audio, English subtitles and a 1080p video this device can't decode; the tray the
 * player's audio settings control opens offers them, the subtitles chosen reach the player and the
 * audio chosen the stored audio setting, the quality choice reaches the player and the play request,
 * and player events and the QoS plugin follow the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayerTracksTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun subtitlesAndAnAudioTrackChosenInTheTrayReachThePlayer() {
        val fragment = play()
        val player = fragment.playbackFragment!!.playerController.mediaPlayer!!
        val tray = openTray(fragment)
        val state = { fragment.viewModel.getPlayerUiState().trayUiState }
        assertEquals(listOf(AudioCodec.STANDARD, AudioCodec.DOLBY_DIGITAL, AudioCodec.DOLBY_DIGITAL_PLUS), state().audioOptionList)
        assertEquals(listOf(SubtitleLanguage.OFF, SubtitleLanguage.ENGLISH), state().closedCaptionsOptionsList)

        // The tray's option views hand a choice to these actions.
        CaptionOptionSelectedAction(tray, tray.viewModel).invoke(SubtitleLanguage.ENGLISH)
        AudioOptionSelectedAction(tray, tray.viewModel).invoke(AudioCodec.DOLBY_DIGITAL)
        runFor(500)

        assertEquals(listOf("en"), player.trackSelectionParameters.preferredTextLanguages)
        assertTrue(player.currentTracks.groups.single { it.type == C.TRACK_TYPE_TEXT }.isSelected)
        // The audio choice is the tray's selection (the AC-3 track) and the stored key_audio_quality.
        assertEquals(AudioCodec.DOLBY_DIGITAL, state().selectedAudioOption)
        assertEquals("audio/ac3", state().selectedAudioTrack?.mimeType)
        assertEquals(AudioCodecOption.DolbyDigital, tray.viewModel.trayViewModel.audioOptionsVM.playerDataSource.getAudioCodecOption())
    }

    @Test
    fun theQualityChoiceReachesThePlayersMaxResolutionAndThePlayRequest() {
        val fragment = play()
        val player = fragment.playbackFragment!!.playerController.mediaPlayer!!

        assertTrue("/play/api/v3/playbackcapabilities/binge" to true in start.backend.guardedRequests)
        // Not UHD-capable: the request keeps the title's HD and asks for no UHD keys.
        assertTrue(start.backend.playRequests.single().body.contains("\"trackKeys\":false,\"resolution\":\"HD\""))
        // Only SD is offered and chosen: the stream's 1080p video is one this device can't decode.
        val state = fragment.viewModel.getPlayerUiState().trayUiState
        assertEquals(listOf(VideoQuality.SD), state.availableQualityOptionsData)
        assertEquals(VideoQuality.SD, state.selectedQualityOption)
        assertEquals(540, player.trackSelectionParameters.maxVideoHeight)
    }

    @Test
    fun playerEventsReachTheAddressInThePlayAnswerAndTheQosPluginFollowsThePlayer() {
        val fragment = play(qosReporting = true)
        val player = fragment.playbackFragment!!.playerController.mediaPlayer!!
        runUntil { start.backend.playerEvents.isNotEmpty() }

        val event = start.backend.playerEvents.first()
        assertTrue(event.path, event.path.startsWith("/play/player-events/"))
        assertTrue(event.toString(), event.subProfileToken.orEmpty().startsWith("sub-"))
        assertTrue(player.session!!.adapter!!.player === player)
        assertEquals("1920x1080@2000Kbps", player.session!!.metadata.contentRendition)
        assertEquals("YOUBORA_ACCOUNT_CODE", fragment.playbackFragment!!.playerController.playbackViewModel.accountCode)
    }

    /**
     * Plays "The Quiet Harbour" with its tracks on a device with AAC, AC-3 and E-AC-3 decoders (each
     * decodes a frame into its silent PCM), runs until it plays.
     */
    private fun play(qosReporting: Boolean = false): PlayerFragment {
        for ((mime, pcmBytes) in listOf("audio/mp4a-latm" to 2048, "audio/ac3" to 3072, "audio/eac3" to 3072)) {
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("decoder.$mime").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build())
            ShadowMediaCodec.addDecoder("decoder.$mime", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output ->
                input.position(input.limit())
                output.put(ByteArray(pcmBytes))
            })
        }
        start.backend.tracks = true
        start.signInAsSam()
        // The remote config switches the QoS reporting on.
        if (qosReporting) FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("enableYouboraOverReporting" to true))
        val fragment = start.play("The Quiet Harbour")
        val player = { fragment.playbackFragment?.playerController?.mediaPlayer }
        runUntil { player()?.playbackState == Player.STATE_READY }
        // The viewer starts it where it doesn't start by itself.
        if (player()?.playWhenReady != true) start.click(start.player!!.get().findViewById<View>(R.id.exo_play_pause)!!)
        runUntil { player()?.isPlaying == true }
        return fragment
    }

    /** Opens the tray with the player's audio settings control. */
    private fun openTray(fragment: PlayerFragment): MultiViewTrayFragment {
        fragment.playbackFragment!!.bindingController.topControlContainer.binding.exoAudioSettings.performClick()
        runUntil { fragment.childFragmentManager.findFragmentByTag(MultiViewTrayFragment.TAG)?.view != null }
        runFor(500)
        return fragment.childFragmentManager.findFragmentByTag(MultiViewTrayFragment.TAG) as MultiViewTrayFragment
    }

    /** Runs the main looper with the clock moving (the player's work is timed), until [done] or 20 s. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(1)
        }
    }

    private fun runFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        runUntil { System.currentTimeMillis() > end }
    }
}

package app.playback2

import alvevio.PlayerProvider
import com.google.android.exoplayer2.Player

/**
 * Gives the controls' position text the fragment's current player. A live stream's position is
 * shown relative to its end while the controls config shows live controls.
 */
internal class PositionPlayerBinder(private val fragment: PlaybackFragment) : PlayerProvider {
    override fun currentPlayer(): Player? = fragment.playerController.mediaPlayer

    override fun isRelativePositionEnabled(): Boolean = fragment.viewConfig.playerControls.showLive
}

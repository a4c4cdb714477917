package alvevio

import com.google.android.exoplayer2.Player

/**
 * Gives a position view the player it shows the time of, and whether a live (dynamic) stream's
 * position is shown relative to its current end.
 */
interface PlayerProvider {
    fun currentPlayer(): Player?

    fun isRelativePositionEnabled(): Boolean
}

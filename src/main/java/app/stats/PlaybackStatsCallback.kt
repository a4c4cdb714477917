/*
 * Hands ExoPlayer's finished playback statistics to a receiver chosen by the integer kind.
 */
package app.stats

import app.pip.PlayerFragment
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlaybackStats
import com.google.android.exoplayer2.analytics.PlaybackStatsListener

/**
 * The player's playback-statistics callback; [kind] selects the receiver.
 * 4: the player screen (PlayerFragment.onPlaybackStats).
 */
class PlaybackStatsCallback(private val target: Any, private val kind: Int) : PlaybackStatsListener.Callback {
    override fun onPlaybackStatsReady(eventTime: AnalyticsListener.EventTime, playbackStats: PlaybackStats) {
        when (kind) {
            // Only kind 4 is handled; any other kind throws when statistics arrive, and a target
            // that is not a PlayerFragment fails this cast.
            4 -> (target as PlayerFragment).onPlaybackStats(playbackStats)
            else -> throw IllegalArgumentException("PlaybackStatsCallback kind $kind")
        }
    }
}

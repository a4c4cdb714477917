package app.player

import com.google.android.exoplayer2.analytics.PlaybackStats

/** Receives the playback statistics of the player screen's player (PlayerFragment.playbackStatsListener). */
interface PlaybackStatsReporter {
    fun onPlaybackStats(playbackStats: PlaybackStats)
}

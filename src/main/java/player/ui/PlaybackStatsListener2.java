/*
 * Receives ExoPlayer PlaybackStats through a single callback.
 */
package player.ui;

import com.google.android.exoplayer2.analytics.PlaybackStats;

public interface PlaybackStatsListener2 {
    void onPlaybackStats(PlaybackStats playbackStats);
}

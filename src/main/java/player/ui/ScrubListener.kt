/*
 * Connects an ExoPlayer TimeBar to MediaPlayerController: start raises the scrubbing flag and
 * emits ScrubStart, each move rewrites the duration label, and stop emits ScrubEnd, fires
 * analytics tracking, seeks with ad durations added back, then clears the flag.
 */
package player.ui

import ads.addAdDurations
import java.time.Duration
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import java.util.Formatter
import app.scrub.ScrubEvent

class ScrubListener(val player: MediaPlayerController) : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        player.scrubbing = true
        player.mediaPlayer?.onScrubEvent(ScrubEvent.ScrubStart)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        val pos = when {
            // For live content the label shows the offset from getPositionMs; 50000 against 60000
            // shows -10000.
            player.isLive() -> position - player.getPositionMs()
            else -> position
        }
        player.playerControls.durationView.text =
            Util.getStringForTime(StringBuilder(), Formatter(), pos)
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        player.mediaPlayer?.onScrubEvent(ScrubEvent.ScrubEnd(position))
        player.playbackViewModel.playerAnalytics.analyticsSink?.track()

        // The seek runs even when canceled is true.
        player.mediaPlayer?.seekTo(player.playbackViewModel.convertPosition(position, Duration::addAdDurations))
        player.scrubbing = false
    }
}

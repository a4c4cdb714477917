package progress

import com.google.android.exoplayer2.util.Util
import io.reactivex.rxjava3.functions.Consumer
import player.ui.MediaPlayerController
import java.time.Duration
import java.util.Formatter
import java.util.Locale

/**
 * One tick of a player screen's progress refresh; [kind] selects the screen.
 * 3: PlaybackFragment's custom controls show the controller's ad-free position and duration. The
 * time bar keeps the user's thumb while a scrub is in progress, and the ad controller gets the position.
 */
class ProgressTicker(private val target: Any, private val kind: Int) : Consumer<Long> {
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    override fun accept(tick: Long) {
        when (kind) {
            3 -> {
                val controller = target as MediaPlayerController
                val views = controller.playerControls
                // getPositionMs() is the ad-free length and getBufferedMs() the ad-free position.
                val duration = controller.getPositionMs()
                val position = controller.getBufferedMs()
                views.timeBar.setDuration(duration)
                if (!controller.scrubbing) {
                    views.timeBar.setPosition(position)
                }
                views.durationView.text = Util.getStringForTime(formatBuilder, formatter, duration)
                views.positionView.text = Util.getStringForTime(formatBuilder, formatter, position)
                // The ad controller follows the raw position, ads included, as its breaks are placed.
                val player = controller.mediaPlayer ?: return
                controller.playbackViewModel.adVM.onPlaybackPositionChanged(
                    Duration.ofMillis(player.currentPosition), Duration.ofMillis(player.bufferedPosition))
            }
            else -> throw IllegalArgumentException("ProgressTicker kind $kind")
        }
    }
}

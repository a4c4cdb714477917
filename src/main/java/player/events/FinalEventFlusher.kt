/*
 * When run as an RxJava Action, sends one closing event by copying the tracker's last recorded
 * event as a SeekEvent. It then resets the tracker's counter and completion flag so counting
 * restarts; with no last event, nothing is sent or reset.
 */
package player.events

import app.content.model2.PlaybackModel
import app.content.model2.PlayerEventModel
import player.ui.PlayerEventForwarder
import io.reactivex.rxjava3.functions.Action

class FinalEventFlusher(
    private val tracker: PlayerEventTracker,
    private val onFinalEvent: PlayerEventForwarder,
    private val playbackModel: PlaybackModel
) : Action {
    override fun run() {
        val lastEvent = tracker.lastEvent
        lastEvent?.let { event ->
            val finalState = if (tracker.completed) PlayerEventModel.PlaybackState.COMPLETE else event.playbackState
            onFinalEvent(
                event.copy(
                    eventType = PlayerEventModel.EventType.PlaybackEventType.SeekEvent,
                    playbackState = finalState,
                    eventNumber = tracker.eventCount.incrementAndGet()
                ),
                playbackModel
            )
            tracker.eventCount.set(0)
            tracker.completed = false
        }
    }
}

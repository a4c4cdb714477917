/*
 * Flushes a GenericPlayerEventTracker by stamping the player's last position onto a closing
 * SeekEvent copy of the last event. Unlike FinalEventFlusher, it reuses the current count without
 * incrementing it, then forwards the copy and resets the count and completion flag.
 */
package player.events

import app.content.model2.PlaybackModel
import app.content.model2.PlayerEventModel
import player.ui.PlaybackEventSubscriber
import io.reactivex.rxjava3.functions.Action

class PositionFinalEventFlusher(
    private val tracker: GenericPlayerEventTracker,
    private val onFinalEvent: PlaybackEventSubscriber,
    private val playbackModel: PlaybackModel
) : Action {
    override fun run() {
        val lastEvent = tracker.lastEvent
        lastEvent?.let { event ->
            val finalState = if (tracker.completed) PlayerEventModel.PlaybackState.COMPLETE else event.playbackState
            val eventNumber = tracker.eventCount.get()
            val player = tracker.playerRef.get()
            // Position falls back to 0 when the player has been collected; otherwise the value is
            // converted with toInt.
            val position = player?.lastUpdatedPosition?.toInt() ?: 0

            onFinalEvent(
                event.copy(
                    eventType = PlayerEventModel.EventType.PlaybackEventType.SeekEvent,
                    playbackState = finalState,
                    eventNumber = eventNumber,
                    position = position
                ),
                playbackModel
            )

            tracker.eventCount.set(0)
            tracker.completed = false
        }
    }
}

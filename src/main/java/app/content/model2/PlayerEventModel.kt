/*
 * Snapshot of one player event: its kind, playback state, sequence number and timing. Position and
 * duration are plain Ints read through the timeUnit field, while liveEdgeOffset is a Long.
 */
package app.content.model2

import java.util.concurrent.TimeUnit

data class PlayerEventModel(
    val eventType: EventType,
    val playbackState: PlaybackState,
    val eventNumber: Int,
    val position: Int,
    val liveEdgeOffset: Long,
    val duration: Int,
    val timeUnit: TimeUnit,
    val isOnLiveEdge: Boolean
){
    enum class PlaybackState{
        PLAYING,PAUSE,COMPLETE
    }
     /**
      * Nested sealed groups split playback events from ad events, so handlers can match a whole
      * group or a single case.
      */
     sealed class EventType{
        sealed class PlaybackEventType : EventType(){
            object SeekEvent : PlaybackEventType()
            object BufferEvent : PlaybackEventType()
            object StopEvent : PlaybackEventType()
            object StartEvent : PlaybackEventType()

        }
        sealed class AdEventType : EventType(){
            object AdStart : AdEventType()
            object AdEnd : AdEventType()
            object AdSkip : AdEventType()
            object AdClick : AdEventType()
        }

    }
}

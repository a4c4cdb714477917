/*
 * Translates the player-event model's platform names, event types and playback states into the
 * lowercase strings the request body carries; each map is looked up by key, and a key absent from
 * it gives null from get.
 */
package app.binge.model

import app.content.model2.PlayerEventModel.EventType.AdEventType
import app.content.model2.PlayerEventModel.EventType.PlaybackEventType
import app.content.model2.PlayerEventModel.PlaybackState

/** The names the player-event request body gives the device platform, the event and the playback state. */
object PlayerEventStrings {
    /**
     * Keys are the exact capitalised names, so "mobile" or "Tv" find nothing.
     */
    val platforms = mapOf("Mobile" to "mobile", "TV" to "tv")

    val eventTypes = mapOf(
        PlaybackEventType.StartEvent to "start",
        PlaybackEventType.StopEvent to "stop",
        PlaybackEventType.SeekEvent to "seek",
        PlaybackEventType.BufferEvent to "buffer",
        AdEventType.AdStart to "adStart",
        AdEventType.AdEnd to "adEnd",
        AdEventType.AdSkip to "adSkip",
        AdEventType.AdClick to "adClick",
    )

    val playbackStates = mapOf(
        PlaybackState.PLAYING to "playing",
        PlaybackState.PAUSE to "paused",
        PlaybackState.COMPLETE to "completed",
    )
}

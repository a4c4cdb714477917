/*
 * Closed set of parcelable playback events: start, a position in milliseconds, and end. Parcelize
 * generates their parcel code.
 */
package app.content.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PlaybackEvent protected constructor(): Parcelable
{
    @Parcelize
    object StartEvent : PlaybackEvent()
    @Parcelize
    data class Position(val positionInMs : Long) : PlaybackEvent()
    @Parcelize
    object EndEvent : PlaybackEvent()
}

/*
 * Describes how an item plays: its ids block, a classification list, a caption flag and two BIF
 * URLs, parcelled in declaration order. playbackInfo is a getter over info, so it is not written
 * to the parcel and plays no part in equals.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class PlayBack(
    val info: PlaybackInfo? = null,
    val classification: List<Classification>? = null,
    val hasCaptions: Boolean? = null,
    val bifUrl: String? = null,
    val bifHdUrl: String? = null
) : Parcelable {
    /** The playback block's ids, also read under this name. */
    val playbackInfo: PlaybackInfo? get() = info

    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(info)
        out.writeValue(classification)
        // The Boolean is written with its own type tag, so null, true and false all survive the
        // round trip. An unknown caption state does not turn into false.
        out.writeValue(hasCaptions)
        out.writeValue(bifUrl)
        out.writeValue(bifHdUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayBack> = object : Parcelable.Creator<PlayBack> {
            override fun createFromParcel(parcel: Parcel): PlayBack {
                val loader = PlayBack::class.java.classLoader
                // The List<Classification> cast is unchecked; no element is checked until it is
                // read.
                @Suppress("UNCHECKED_CAST")
                return PlayBack(
                    parcel.readValue(loader) as PlaybackInfo?,
                    parcel.readValue(loader) as List<Classification>?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<PlayBack?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds three nullable live-playback strings that Moshi reads through a generated adapter and that
 * Android can pass between components as a Parcelable. writeToParcel and LivePositionCreator must
 * agree on field order.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LivePosition(
        val onLiveEdge: String?,
        val liveResumePossible: String?,
        val position: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.apply {
            // Parcel entries carry no names, so the order onLiveEdge, liveResumePossible, position
            // must match the read order in createFromParcel.
            writeString(onLiveEdge)
            writeString(liveResumePossible)
            writeString(position)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LivePosition> = LivePositionCreator()
    }

    class LivePositionCreator : Parcelable.Creator<LivePosition> {
        override fun newArray(size: Int): Array<LivePosition?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): LivePosition {
            return parcel.run {
                LivePosition(
                    onLiveEdge = readString(),
                    liveResumePossible = readString(),
                    position = readString()
                )
            }
        }

    }
}

/*
 * Describes a titled, typed marker with optional start and end times, read from JSON by a
 * generated adapter and parcelled by hand. In the Parcel, each Float is preceded by a presence
 * flag so that null survives the round trip.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Marker(
    val title: String?,
    val type: String?,
    val startTime: Float?,
    val endTime: Float?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(title)
            writeString(type)
            // Flag 0 means null, with no float following; flag 1 is followed by the value. For
            // example, startTime null and endTime 2.5 write 0, 1, 2.5, and createFromParcel reads
            // them back in that order.
            if (startTime == null) writeInt(0) else {
                writeInt(1)
                writeFloat(startTime)
            }
            if (endTime == null) writeInt(0) else {
                writeInt(1)
                writeFloat(endTime)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Marker> = MarkerCreator()
    }

    class MarkerCreator : Parcelable.Creator<Marker> {
        override fun newArray(size: Int): Array<Marker?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Marker {
            return parcel.run {
                Marker(
                    title = readString(),
                    type = readString(),
                    startTime = if (readInt() == 0) null else readFloat(),
                    endTime = if (readInt() == 0) null else readFloat()
                )
            }
        }
    }
}

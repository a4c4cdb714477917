/*
 * Parcelable marker with a title and start and end times in milliseconds, compared by value over
 * all three. writeToParcel and the CREATOR companion must stay in step, because fields are read
 * back in the order they were written.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

class MarkerModel(val title : String = "", val startTimeMS : Int = 0, val endTimeMS : Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the title, then the start time, then the end time, with no tags. createFromParcel
     * reads by position, so any reordering or new field must be mirrored there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(startTimeMS)
        out.writeInt(endTimeMS)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkerModel) return false

        if (title != other.title) return false
        if (startTimeMS != other.startTimeMS) return false
        if (endTimeMS != other.endTimeMS) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + startTimeMS
        result = 31 * result + endTimeMS
        return result
    }

    override fun toString(): String {
        return "MarkerModel(title=$title, startTimeMS=$startTimeMS, endTimeMS=$endTimeMS)"
    }

    companion object CREATOR : Parcelable.Creator<MarkerModel> {
        override fun createFromParcel(parcel: Parcel): MarkerModel {
            // Kotlin evaluates arguments left to right, so the reads follow the write order. The
            // title was written from a non-null String.
            return MarkerModel(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MarkerModel?> {
            return arrayOfNulls(size)
        }
    }

}

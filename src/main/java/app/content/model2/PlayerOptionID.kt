/*
 * Wraps a string id as a ContentId and parcels it as that single string.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class PlayerOptionID (
    val id: String
) : ContentId {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }
    companion object CREATOR : Parcelable.Creator<PlayerOptionID> {
        override fun createFromParcel(parcel: Parcel): PlayerOptionID {
            // Throws a NullPointerException if the parcel holds a null string at this position.
            return PlayerOptionID(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PlayerOptionID?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a named subscription and its stream limit as a Parcelable value, written to a Parcel as a
 * string followed by an int.
 */
package au.com.velsarex.network.player.model

import android.os.Parcel
import android.os.Parcelable

data class Subscription(val name: String, val streamLimit: Int) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them; a null name string throws
     * a NullPointerException through !!.
     */
    constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        streamLimit = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(streamLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(parcel)
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Records the playback position as text and the duration as a float, and carries both across a
 * Parcel in that order.
 */
package au.com.velsarex.network.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 *  VOD asset playing status
 */
data class VODPosition(var position: String, var duration: Float) : Parcelable {
    /**
     * Must read the string and then the float, mirroring writeToParcel; a null position string
     * throws a NullPointerException through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(position)
        parcel.writeFloat(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VODPosition> {
        override fun createFromParcel(parcel: Parcel): VODPosition {
            return VODPosition(parcel)
        }

        override fun newArray(size: Int): Array<VODPosition?> {
            return arrayOfNulls(size)
        }
    }
}

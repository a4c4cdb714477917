/*
 * Pairs the two BIF address strings, bifSdUrl and bifHdUrl, and parcels them as two strings in
 * that order.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class BifModel(
    val bifSdUrl: String,
    val bifHdUrl: String) : Parcelable {
    /**
     * Reads must follow the write order, and a null string in the parcel makes the !! throw
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!)

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bifSdUrl)
        dest.writeString(bifHdUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BifModel> = BifModelCreator()
    }

    private class BifModelCreator : Parcelable.Creator<BifModel> {
        override fun createFromParcel(parcel: Parcel) = BifModel(parcel)

        override fun newArray(size: Int): Array<BifModel?> = arrayOfNulls(size)
    }
}

/*
 * Deep link to a profile, holding add and edit flags and an optional profile id. It is parcelled
 * as two ints followed by one string.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkProfile(val actionAdd: Boolean = false, val actionEdit: Boolean = false, val profileId: String? = null) : DeepLinkBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkProfile> {
        /**
         * Fields are read in write order: add, then edit, then id. For example, true, false, null
         * is written as 1, 0, null, and any nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel) = DeepLinkProfile(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString())
        override fun newArray(size: Int): Array<DeepLinkProfile?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (actionAdd) 1 else 0)
        out.writeInt(if (actionEdit) 1 else 0)
        out.writeString(profileId)
    }
}

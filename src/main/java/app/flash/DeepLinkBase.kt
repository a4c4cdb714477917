/*
 * Base Parcelable for deep-link values. It writes one marker int, and its creator reads that int,
 * ignores it and builds a fresh DeepLinkBase, so no state is carried.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

open class DeepLinkBase()  : Parcelable {
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkBase> {
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { DeepLinkBase() }
        override fun newArray(size: Int): Array<DeepLinkBase?> = arrayOfNulls(size)
    }

    /**
     * Final, so every subclass inherits zero here and cannot report file descriptors.
     */
    override final fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

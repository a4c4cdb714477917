/*
 * Singleton deep link with nothing to store. It writes a marker int to the parcel.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkOnly private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkOnly = DeepLinkOnly()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkOnly> {
        /**
         * The marker value is discarded. Unparcelling always yields the same shared instance, so
         * identity checks still hold.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkOnly?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

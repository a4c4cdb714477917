/*
 * Singleton deep link with no data. It writes a marker int, and its creator reads it and hands
 * back the shared instance.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkBlank private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkBlank = DeepLinkBlank()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkBlank> {
        /**
         * The shared instance is returned instead of a new object, so identity comparisons still
         * match after a round trip.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkBlank?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

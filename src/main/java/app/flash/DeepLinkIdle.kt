/*
 * Singleton deep link with no fields. It parcels as a single marker int.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkIdle private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkIdle = DeepLinkIdle()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkIdle> {
        /**
         * The creator always returns the one shared instance. Because equals is not overridden,
         * this keeps identity comparisons valid after unparcelling.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkIdle?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

/*
 * Data-free deep link kept as one shared instance. Its parcel form is a single int.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkVoid private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkVoid = DeepLinkVoid()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkVoid> {
        /**
         * Reading the int keeps the parcel position aligned. The shared instance is returned, so
         * identity survives the round trip.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkVoid?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

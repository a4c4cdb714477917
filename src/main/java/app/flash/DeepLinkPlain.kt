/*
 * Stateless deep link exposed through one shared instance. It writes a single marker int when
 * parcelled.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkPlain private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkPlain = DeepLinkPlain()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkPlain> {
        /**
         * Returning instance, rather than constructing a new object, means a parcel round trip
         * keeps reference equality.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkPlain?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

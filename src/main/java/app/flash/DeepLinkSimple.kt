/*
 * Singleton deep link with no payload. Its parcel form is a single marker int.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkSimple private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkSimple = DeepLinkSimple()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkSimple> {
        /**
         * The creator reads the marker to consume it and returns the shared instance, so an
         * unparcelled value is the same object.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkSimple?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

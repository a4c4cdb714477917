/*
 * Singleton deep link carrying no data. It parcels as one marker int.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkStub private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkStub = DeepLinkStub()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkStub> {
        /**
         * Consumes the marker and returns the one instance, so restored values compare equal by
         * reference.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkStub?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

/*
 * Field-less deep link kept as one shared instance. Its parcel form is a single int.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkNull private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkNull = DeepLinkNull()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkNull> {
        /**
         * Reading the int advances the parcel. Returning the shared instance means every restored
         * value is that same object.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkNull?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

/*
 * Deep link with no fields, represented by one shared instance and parcelled as one int.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkSingle private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkSingle = DeepLinkSingle()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkSingle> {
        /**
         * Returning the shared instance keeps identity equality across parcelling, because the
         * class relies on the default equals.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkSingle?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

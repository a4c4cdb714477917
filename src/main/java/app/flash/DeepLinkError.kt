/*
 * One shared deep-link value. Parcelling writes a single int, and unparcelling hands back that
 * same instance.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkError private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkError = DeepLinkError()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkError> {
        /**
         * The int is consumed to match writeToParcel, and its value is ignored.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkError?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

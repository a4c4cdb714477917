/*
 * One shared deep-link value. Parcelling writes a single int, and unparcelling returns that same
 * instance.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkWarning private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkWarning = DeepLinkWarning()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkWarning> {
        /**
         * The int is consumed to match writeToParcel, and its value is ignored.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkWarning?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

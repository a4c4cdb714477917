/*
 * Data-free singleton deep link. Each parcel write stores one marker int.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkEmpty private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkEmpty = DeepLinkEmpty()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkEmpty> {
        /**
         * The marker is read only to keep the parcel position in step. The result is always the
         * single shared instance.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkEmpty?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

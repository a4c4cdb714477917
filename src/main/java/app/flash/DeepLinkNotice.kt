/*
 * One shared deep-link value that crosses a Parcel as a single int and comes back as the same
 * instance.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkNotice private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkNotice = DeepLinkNotice()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkNotice> {
        /**
         * The int is read to match writeToParcel; its value is ignored.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkNotice?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

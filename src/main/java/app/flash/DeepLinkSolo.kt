/*
 * Payload-free deep link held as a single shared instance. It writes one marker int.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkSolo private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkSolo = DeepLinkSolo()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkSolo> {
        /**
         * The int read keeps reads aligned with the single write. The result is always the shared
         * instance.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkSolo?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

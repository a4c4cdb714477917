/*
 * Deep link that carries a non-null search query, stored as one parcel string.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkSearch(val query: String) : DeepLinkBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkSearch> {
        /**
         * The !! relies on writeToParcel writing query, which cannot be null, so a matching parcel
         * always supplies a string.
         */
        override fun createFromParcel(parcel: Parcel) = DeepLinkSearch(parcel.readString()!!)
        override fun newArray(size: Int): Array<DeepLinkSearch?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(query)
    }
}

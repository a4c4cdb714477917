/*
 * Deep link to fixtures with an optional sport, stored as one parcel string.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkFixtures(val sport: String? = null) : DeepLinkBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkFixtures> {
        /**
         * A null sport is written as a null string and read back as null, which matches the
         * constructor default.
         */
        override fun createFromParcel(parcel: Parcel) = DeepLinkFixtures(parcel.readString())
        override fun newArray(size: Int): Array<DeepLinkFixtures?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sport)
    }
}

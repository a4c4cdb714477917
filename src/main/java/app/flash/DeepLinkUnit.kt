/*
 * Deep link with no state, exposed as one shared instance and parcelled as a marker int.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

class DeepLinkUnit private constructor() : DeepLinkBase() {
    companion object {
        @JvmField val instance: DeepLinkUnit = DeepLinkUnit()
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkUnit> {
        /**
         * The marker's value is ignored. Every unparcel returns instance, so reference checks
         * still match.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { instance }
        override fun newArray(size: Int): Array<DeepLinkUnit?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

/*
 * Deep link to an onboarding step identified by a non-null path, parcelled as one string.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkOnBoarding(val stepPath: String) : DeepLinkBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkOnBoarding> {
        /**
         * The !! depends on writeToParcel only ever writing the non-null stepPath, so a matching
         * parcel never yields null here.
         */
        override fun createFromParcel(parcel: Parcel) = DeepLinkOnBoarding(parcel.readString()!!)
        override fun newArray(size: Int): Array<DeepLinkOnBoarding?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(stepPath)
    }
}

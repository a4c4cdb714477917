/*
 * Wraps a single Int, timeMS, defaulting to 0, and parcels it as one int, which createFromParcel
 * reads straight back into the constructor.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class CreditMarkerModel(
    val timeMS: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding a field means writing and reading it at the same position here and in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timeMS)
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<CreditMarkerModel> {
        override fun createFromParcel(parcel: Parcel): CreditMarkerModel {
            return CreditMarkerModel(parcel.readInt())
        }

        override fun newArray(size: Int): Array<CreditMarkerModel?> {
            return arrayOfNulls(size)
        }
    }
}

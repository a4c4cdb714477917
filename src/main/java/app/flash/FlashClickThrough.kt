/*
 * Carries a click-through target (a navigate flag plus eight nullable strings) and flattens it
 * into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order, because a Parcel stores values by position, not by name.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

data class FlashClickThrough(
    val navigate: Boolean,
    val asset: String?,
    val show: String?,
    val channel: String?,
    val season: String?,
    val movie: String?,
    val url: String?,
    val type: String?,
    val flashpoint: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean travels as an Int: true is written as 1 and false as 0, and createFromParcel
        // reads any nonzero value as true.
        out.writeInt(if (navigate) 1 else 0)
        out.writeString(asset)
        out.writeString(show)
        out.writeString(channel)
        out.writeString(season)
        out.writeString(movie)
        out.writeString(url)
        out.writeString(type)
        out.writeString(flashpoint)
    }

    companion object CREATOR : Parcelable.Creator<FlashClickThrough> {
        override fun createFromParcel(input: Parcel) = FlashClickThrough(
            input.readInt() != 0,
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString()
        )

        override fun newArray(size: Int): Array<FlashClickThrough?> {
            return arrayOfNulls(size)
        }
    }
}

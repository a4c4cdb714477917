/*
 * Parcelable holder for a text track's optional label and language, written to and read back from
 * a Parcel.
 */
package app.media3

import android.os.Parcel
import android.os.Parcelable

data class TextTrack(val label: String?, val language: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(language)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextTrack> {
            // Reads label then language, the same order writeToParcel writes them; swapping either
            // side would swap the two fields.
            override fun createFromParcel(parcel: Parcel) =
                TextTrack(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<TextTrack?>(size)
        }
    }
}

/*
 * Parcelable audio track described by its MIME type and language.
 */
package audio.track

import android.os.Parcel
import android.os.Parcelable

data class AudioTrack (val mimeType: String, val language: String) : Parcelable {

    /**
     * Reads the two strings in the order writeToParcel writes them; a null string throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(mimeType)
            writeString(language)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioTrack> {
            override fun createFromParcel(source: Parcel): AudioTrack {
                return AudioTrack(source)
            }

            override fun newArray(size: Int): Array<AudioTrack?> {
                return arrayOfNulls(size)
            }
        }
    }

}

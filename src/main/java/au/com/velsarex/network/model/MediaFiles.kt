/*
 * Wraps one optional mezzanine string as a Parcelable, written to and read back from the Parcel as
 * a single string.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class MediaFiles(
    val mezzanine: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(mezzanine)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaFiles> = MediaFilesCreator()
    }

    class MediaFilesCreator : Parcelable.Creator<MediaFiles> {
        override fun newArray(size: Int): Array<MediaFiles?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): MediaFiles {
            return parcel.run {
                MediaFiles(
                    mezzanine = readString()
                )
            }
        }

    }
}

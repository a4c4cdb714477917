/*
 * Describes a content link target parsed from JSON, where every field is optional and navigate
 * defaults to true. It is written to a Parcel field by field in a fixed order, and
 * createFromParcel mirrors that order exactly.
 */
package au.com.velsarex.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import app.flash.ClickThroughType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentClickThrough(
    val asset: String? = null,
    val season: String? = null,
    val show: String? = null,
    val genre: String? = null,
    val subgenre: String? = null,
    val collection: String? = null,
    val type: ClickThroughType? = null,
    val navigate: Boolean = true
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(asset)
            writeString(season)
            writeString(show)
            writeString(genre)
            writeString(subgenre)
            writeString(collection)
            // The enum is stored as a 1/0 flag plus its name string, so a null type writes only 0
            // and the reader skips the name.
            writeInt(if (type != null) 1 else 0)
            type?.let {
                writeString(it.name)
            }
            writeInt(if (navigate) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ContentClickThrough> {
        /**
         * Reads in write order, and valueOf throws IllegalArgumentException if the stored name
         * does not match a ClickThroughType constant.
         */
        override fun createFromParcel(parcel: Parcel): ContentClickThrough = ContentClickThrough(
            asset = parcel.readString(),
            season = parcel.readString(),
            show = parcel.readString(),
            genre = parcel.readString(),
            subgenre = parcel.readString(),
            collection = parcel.readString(),
            type = if (parcel.readInt() != 0) ClickThroughType.valueOf(parcel.readString()!!) else null,
            navigate = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<ContentClickThrough?> = arrayOfNulls(size)
    }
}

/*
 * Holds an optional ContentClickThrough mapped from the JSON key "clickthrough". It is written to
 * a Parcel as a 1/0 flag followed by the nested object's fields when present, and createFromParcel
 * reads the flag and delegates to ContentClickThrough.CREATOR.
 */
package au.com.velsarex.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentData(
    @Json(name = "clickthrough")
    val contentClickThrough: ContentClickThrough? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            val contentClickThroughNotNull = contentClickThrough != null
            writeInt(if (contentClickThroughNotNull) 1 else 0)
            if (contentClickThroughNotNull) {
                contentClickThrough?.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ContentData> {
        /**
         * Content.CREATOR calls this directly after reading its own flag, so these bytes sit
         * nested inside the outer parcel.
         */
        override fun createFromParcel(parcel: Parcel): ContentData = ContentData(
            contentClickThrough = if (parcel.readInt() != 0) ContentClickThrough.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<ContentData?> = arrayOfNulls(size)
    }
}

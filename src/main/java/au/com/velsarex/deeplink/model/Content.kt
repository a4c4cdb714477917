/*
 * Holds an optional ContentData mapped from the JSON key "data" by a Moshi-generated adapter. It
 * passes that value through an Android Parcel as a 1/0 presence flag followed by the nested
 * fields.
 */
package au.com.velsarex.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    @Json(name = "data")
    val contentData: ContentData? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            val contentDataNotNull = contentData != null
            writeInt(if (contentDataNotNull) 1 else 0)
            if (contentDataNotNull) {
                contentData?.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Content> {
        /**
         * Reads the flag first, in the order writeToParcel wrote it, and a 0 means no nested bytes
         * follow.
         */
        override fun createFromParcel(parcel: Parcel): Content = Content(
            contentData = if (parcel.readInt() != 0) ContentData.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
    }
}

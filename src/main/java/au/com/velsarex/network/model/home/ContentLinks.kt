/*
 * Holds three optional link strings for a content item and passes them between Android components
 * as a Parcelable, writing the strings in a fixed order that CREATOR reads back in the same order.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentLinks(
    val autoPlay: String? = null,
    val playback: String? = null,
    val related: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must stay autoPlay, playback, related to match createFromParcel; writeString
     * accepts null, so absent links come back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(autoPlay)
            writeString(playback)
            writeString(related)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentLinks> = object : Parcelable.Creator<ContentLinks> {
            override fun createFromParcel(parcel: Parcel) = ContentLinks(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ContentLinks?> = arrayOfNulls(size)
        }
    }
}

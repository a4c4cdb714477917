/*
 * Carries a video's id, sport and fixture plus an optional VideoClickThrough, for Moshi JSON
 * mapping and Parcel transfer. The three strings are written first, then a 1/0 flag and, if it is
 * set, the click-through's own fields.
 */
package au.com.velsarex.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Video(
    val id: String?,
    var sport: String?,
    var fixtureId: String?,
    var videoClickThrough: VideoClickThrough?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(sport)
            writeString(fixtureId)
            // videoClickThrough is a var, so it is copied into a local to let the null check
            // smart-cast and to write the same value the flag describes.
            val clickThrough = videoClickThrough
            writeInt(if (clickThrough != null) 1 else 0)
            if (clickThrough != null) {
                clickThrough.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video = Video(
            id = parcel.readString(),
            sport = parcel.readString(),
            fixtureId = parcel.readString(),
            videoClickThrough = if (parcel.readInt() != 0) VideoClickThrough.CREATOR.createFromParcel(parcel) else null,
        )

        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
    }

}

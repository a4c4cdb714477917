/*
 * Holds the optional identifiers a video link can point to, for Moshi JSON mapping and Parcel
 * transfer. The nullable non-String values, type and day, are written as a 1/0 flag followed by
 * the value only when present, while strings go straight through writeString. createFromParcel
 * reads every field back in the same order.
 */
package au.com.velsarex.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import app.flash.ClickThroughType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoClickThrough(
    val type: ClickThroughType? = null,
    val sportId: String? = null,
    val sportName: String? = null,
    val seriesId: String? = null,
    val fixtureId: String? = null,
    val assetId: String? = null,
    val teamId: String? = null,
    val title: String? = null,
    val day: Int? = null,
    var showCategoryId: String? = null,
    var showSeasonCategoryId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Writes the enum by name so it can be rebuilt with valueOf, and a name unknown to
            // ClickThroughType makes valueOf throw when reading.
            writeInt(if (type != null) 1 else 0)
            type?.let {
                writeString(type.name)
            }
            writeString(sportId)
            writeString(sportName)
            writeString(seriesId)
            writeString(fixtureId)
            writeString(assetId)
            writeString(teamId)
            writeString(title)
            // For day = 3 this writes 1 then 3, while null writes only 0 and the reader then skips
            // the second readInt.
            writeInt(if (day != null) 1 else 0)
            day?.let {
                writeInt(it)
            }
            writeString(showCategoryId)
            writeString(showSeasonCategoryId)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoClickThrough> {
        override fun createFromParcel(parcel: Parcel): VideoClickThrough = VideoClickThrough(
            type = if (parcel.readInt() != 0) ClickThroughType.valueOf(parcel.readString()!!) else null,
            sportId = parcel.readString(),
            sportName = parcel.readString(),
            seriesId = parcel.readString(),
            fixtureId = parcel.readString(),
            assetId = parcel.readString(),
            teamId = parcel.readString(),
            title = parcel.readString(),
            day = if (parcel.readInt() != 0) parcel.readInt() else null,
            showCategoryId = parcel.readString(),
            showSeasonCategoryId = parcel.readString()
        )

        override fun newArray(size: Int): Array<VideoClickThrough?> = arrayOfNulls(size)
    }
}

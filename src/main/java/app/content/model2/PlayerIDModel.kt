/*
 * Bundles the identifiers for a video, its optional category and channel, and a captions flag, and
 * moves them through Android Parcels. writeToParcel and createFromParcel must keep the same field
 * order, since a Parcel stores no field names.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class PlayerIDModel(
    val videoID: ContentReference,
    val categoryID: ContentId?,
    val channelID: Identifiable?,
    val hasCaptions: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(videoID, flags)
        out.writeParcelable(categoryID, flags)
        out.writeParcelable(channelID, flags)
        // The flag is stored as an Int, 1 or 0, and read back as true for any nonzero value.
        out.writeInt(if (hasCaptions) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PlayerIDModel> {
        override fun createFromParcel(parcel: Parcel): PlayerIDModel {
            // Only the video reference is asserted with !!, which throws if it was written as
            // null; category and channel may come back null.
            return PlayerIDModel(
                parcel.readParcelable<ContentReference>(PlayerIDModel::class.java.classLoader)!!,
                parcel.readParcelable(PlayerIDModel::class.java.classLoader),
                parcel.readParcelable(PlayerIDModel::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PlayerIDModel?> {
            return arrayOfNulls(size)
        }
    }
}

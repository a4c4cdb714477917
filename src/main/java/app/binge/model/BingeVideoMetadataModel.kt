/*
 * Holds the display and tracking metadata for a video, such as show, season, titles, genre and
 * several flags, and moves it across a Parcel. As a data class, its equality, hashing and copy
 * come from the constructor fields. writeToParcel and CREATOR form one pair: each field is written
 * and read in the same order, so adding or moving a field needs the same change in both.
 */
package app.binge.model

import android.os.Parcel
import android.os.Parcelable
import app.content.model2.MediaItem2
import au.com.velsarex.network.model.PlayerEventRequestApiModel

data class BingeVideoMetadataModel(
    val isLive: Boolean,
    val assetType: String,
    val assetPublishDate: String,
    val show: String,
    val season: String,
    val episodeTitle: String,
    val genre: String,
    val playbackType: String,
    val platformName: String,
    val isCastUpNextEnabled: Boolean,
    val infoText: String,
    val headLineText: String,
    val headLineTagText: String,
    val linearProviderLogoUrl: String,
    val titleTextSize: String,
    val isFeatureFilm: Boolean,
    val playerEventParams: PlayerEventRequestApiModel?
) : MediaItem2, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as ints, 1 for true and 0 for false. Reading treats any nonzero int
        // as true.
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeString(assetType)
        parcel.writeString(assetPublishDate)
        parcel.writeString(show)
        parcel.writeString(season)
        parcel.writeString(episodeTitle)
        parcel.writeString(genre)
        parcel.writeString(playbackType)
        parcel.writeString(platformName)
        parcel.writeInt(if (isCastUpNextEnabled) 1 else 0)
        parcel.writeString(infoText)
        parcel.writeString(headLineText)
        parcel.writeString(headLineTagText)
        parcel.writeString(linearProviderLogoUrl)
        parcel.writeString(titleTextSize)
        parcel.writeInt(if (isFeatureFilm) 1 else 0)
        // A presence flag comes before the nested model. A 0 means null and nothing follows, while
        // a 1 means its own fields follow. createFromParcel checks this flag before it calls
        // PlayerEventRequestApiModel.CREATOR.
        parcel.writeInt(if (playerEventParams == null) 0 else 1)
        playerEventParams?.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<BingeVideoMetadataModel> {
        override fun createFromParcel(parcel: Parcel): BingeVideoMetadataModel {
            return BingeVideoMetadataModel(
                isLive = parcel.readInt() != 0,
                assetType = parcel.readString()!!,
                assetPublishDate = parcel.readString()!!,
                show = parcel.readString()!!,
                season = parcel.readString()!!,
                episodeTitle = parcel.readString()!!,
                genre = parcel.readString()!!,
                playbackType = parcel.readString()!!,
                platformName = parcel.readString()!!,
                isCastUpNextEnabled = parcel.readInt() != 0,
                infoText = parcel.readString()!!,
                headLineText = parcel.readString()!!,
                headLineTagText = parcel.readString()!!,
                linearProviderLogoUrl = parcel.readString()!!,
                titleTextSize = parcel.readString()!!,
                isFeatureFilm = parcel.readInt() != 0,
                playerEventParams = if (parcel.readInt() == 0) null else
                    PlayerEventRequestApiModel.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<BingeVideoMetadataModel?> {
            return Array<BingeVideoMetadataModel?>(size) { null }
        }
    }
}

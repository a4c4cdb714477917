/*
 * Parcelable description of the next video: an optional countdown, its content, optional metadata
 * and a badge image URL. writeToParcel lays the fields out in a fixed order that createFromParcel
 * reads back by position. Equality and hashing span all four fields, and a null countdown or null
 * metadata matches only null.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

class NextVideoModel(val countdown : Int?, val nextContent : VideoContentModel, val nextVideoMetadata : MediaItem2?, val qualityBadgeImageUrl : String) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // a presence flag, followed by the value when there is one
        if (countdown == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(countdown)
        }
        // nextContent goes inline with no class header. writeParcelable instead prefixes the class
        // name and accepts null metadata.
        nextContent.writeToParcel(out, flags)
        out.writeParcelable(nextVideoMetadata, flags)
        out.writeString(qualityBadgeImageUrl)
    }
    
    companion object CREATOR : Parcelable.Creator<NextVideoModel>{
        override fun createFromParcel(parcel: Parcel): NextVideoModel {
            // A leading 0 means no countdown. For a countdown of 5 the parcel holds 1 then 5,
            // which reads back as 5.
            val count = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            // nextContent is rebuilt through VideoContentModel's CREATOR directly because no class
            // header precedes it. readParcelable uses this class's loader to resolve the
            // metadata's class.
            return NextVideoModel(count, VideoContentModel.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(NextVideoModel::class.java.classLoader),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NextVideoModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NextVideoModel) return false

        if (countdown != other.countdown) return false
        if (nextContent != other.nextContent) return false
        if (nextVideoMetadata != other.nextVideoMetadata) return false
        if (qualityBadgeImageUrl != other.qualityBadgeImageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // A null countdown contributes 0 as the starting hash.
        var result = countdown?.hashCode() ?: 0
        result = 31 * result + nextContent.hashCode()
        result = 31 * result + (nextVideoMetadata?.hashCode() ?: 0)
        result = 31 * result + qualityBadgeImageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "NextVideoModel(countdown=$countdown, nextContent=$nextContent, nextVideoMetadata=$nextVideoMetadata, qualityBadgeImageUrl=$qualityBadgeImageUrl)"
    }
    
    
}

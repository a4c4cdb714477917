/*
 * Identifies a video by its id, its origin, three URLs and an optional playback type, and carries
 * it across a Parcel. Equality and hashing cover all six fields, so two references with the same
 * id but a different URL are unequal. The name property simply returns id. writeToParcel and the
 * creator share one fixed field order, so any change must be made in both.
 */
package app.binge.model

import android.os.Parcel
import android.os.Parcelable
import app.content.model2.ContentReference

class BingeVideoId(
    override val id: String,
    val origin: String,
    val relatedUrl: String,
    val hudUrl: String,
    val nextUrl: String?,
    val playbackType: String?,
) : ContentReference, Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BingeVideoId) return false

        if (id != other.id) return false
        if (origin != other.origin) return false
        if (relatedUrl != other.relatedUrl) return false
        if (hudUrl != other.hudUrl) return false
        if (nextUrl != other.nextUrl) return false
        if (playbackType != other.playbackType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + relatedUrl.hashCode()
        result = 31 * result + hudUrl.hashCode()
        // Null optional fields contribute 0, so a null and a present value usually hash
        // differently. 31 is the usual multiplier of this combined-hash pattern.
        result = 31 * result + (nextUrl?.hashCode()?:0)
        result = 31 * result + (playbackType?.hashCode()?:0)
        return result
    }

    override fun toString(): String {
        return "BingeVideoID(" +
                "id=$id, " +
                "origin=$origin, " +
                "relatedUrl=$relatedUrl, " +
                "hudUrl=$hudUrl, " +
                "nextUrl=$nextUrl, " +
                "playbackType=$playbackType)"
    }

    override val name: String
        get() = id

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(origin)
        out.writeString(relatedUrl)
        out.writeString(hudUrl)
        out.writeString(nextUrl)
        out.writeString(playbackType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BingeVideoId> = BingeVideoIdCreator()
    }

    class BingeVideoIdCreator : Parcelable.Creator<BingeVideoId> {
        override fun createFromParcel(parcel: Parcel): BingeVideoId {
            // Arguments are read in the order writeToParcel wrote them. The first four are
            // non-null when written, so the !! holds for them, while nextUrl and playbackType may
            // come back null.
            return BingeVideoId(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BingeVideoId?> {
            return Array<BingeVideoId?>(size) { null }
        }
    }
}

/*
 * Models one tile of a multi-video screen as either an empty Placeholder or a Video holding a
 * nullable content reference, and makes both Parcelable so they can be stored inside
 * MultiViewState. Both kinds match a video through MultiAssetUtil, which compares content ids.
 */
package app.multiview

import android.os.Parcel
import android.os.Parcelable
import app.content.model2.ContentReference

sealed interface MultiAsset : Parcelable {
    fun matchesVideo(video: ContentReference?): Boolean

    object Placeholder : MultiAsset {
        override fun matchesVideo(video: ContentReference?): Boolean =
            MultiAssetUtil.matches(this, video)
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a single int so the parcel is not empty; createFromParcel reads it back and
            // discards it, so the write and the read must stay paired.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Placeholder> = object : Parcelable.Creator<Placeholder> {
            override fun createFromParcel(parcel: Parcel): Placeholder {
                parcel.readInt()
                // Returns the singleton, so a restored Placeholder is the same object as before
                // and compares equal by identity.
                return Placeholder
            }

            override fun newArray(size: Int): Array<Placeholder?> = arrayOfNulls(size)
        }
    }
    class Video(val video: ContentReference?) : MultiAsset {
        override fun matchesVideo(video: ContentReference?): Boolean =
            MultiAssetUtil.matches(this, video)

        override fun toString() = "Video(videoID=$video)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false
            if (video != other.video) return false
            return true
        }

        override fun hashCode(): Int { return video?.hashCode() ?: 0 }
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(video, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
                override fun createFromParcel(parcel: Parcel): Video =
                    Video(parcel.readParcelable(Video::class.java.classLoader))

                override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
            }
        }
    }

    object MultiAssetUtil {
        fun matches(asset: MultiAsset, video: ContentReference?): Boolean {
            // Compares ids, not whole references: a Placeholder gives null here, so it matches
            // only a null video or a reference whose id is null, while a Video matches any
            // reference with the same id.
            return video?.id == (asset as? Video)?.video?.id
        }
    }
}

/*
 * Parcelable pairing of a video model and its content model, each parcelled by its own
 * writeToParcel and rebuilt by its own CREATOR. Equality, hashing and text form delegate to those
 * two parts.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

class PlaybackModel(val videoModel: VideoModel, val contentModel: VideoContentModel) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both parts are written back to back with no class headers or length markers. The reader must
     * therefore rebuild them in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        videoModel.writeToParcel(out, flags)
        contentModel.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<PlaybackModel>{
        override fun createFromParcel(parcel: Parcel): PlaybackModel {
            // Reads the video model first, then the content model, matching the write order. Each
            // CREATOR consumes just its own fields from the shared parcel.
            return PlaybackModel(VideoModel.CREATOR.createFromParcel(parcel), VideoContentModel.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PlaybackModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Equal only when both parts are equal under their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackModel) return false

        if (videoModel != other.videoModel) return false
        if (contentModel != other.contentModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoModel.hashCode()
        result = 31 * result + contentModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlaybackModel(videoModel=$videoModel, contentModel=$contentModel)"
    }


}

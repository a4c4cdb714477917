/*
 * Wraps the related video list so it can be passed through a Parcel, written as a count followed
 * by each video.
 */
package app.tray

import android.os.Parcel
import android.os.Parcelable
import app.content.model2.VideoContentModel

data class RelatedVideosUIModel(
    val contentData: List<VideoContentModel>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contentData.size)
        contentData.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelatedVideosUIModel> {
        override fun createFromParcel(parcel: Parcel): RelatedVideosUIModel {
            // The count read first sizes the list and sets how many videos are read, so it must
            // match what writeToParcel wrote.
            val size = parcel.readInt()
            val contentData = ArrayList<VideoContentModel?>(size)
            repeat(size) {
                contentData.add(parcel.readParcelable(RelatedVideosUIModel::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return RelatedVideosUIModel(contentData as List<VideoContentModel>)
        }

        override fun newArray(size: Int): Array<RelatedVideosUIModel?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Holds the fields of one video content item and flattens it into an Android Parcel so it can be
 * passed between components. writeToParcel and CREATOR.createFromParcel walk the fields in the
 * same fixed order, so any field added, removed or moved must change in both, or every later read
 * is shifted. Nested nullable models (bifModel, classificationModel, resume) are written inline
 * behind an int flag, while other nested objects go through writeParcelable and readParcelable
 * with this class's class loader.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class VideoContentModel(
    val id: ContentReference,
    val bifModel: BifModel?,
    val classificationModel: ClassificationModel?,
    val isLive: Boolean,
    val isLinear: Boolean,
    val isStreaming: Boolean,
    val isPlayable: Boolean,
    val hasCaptions: Boolean,
    val resumeWatchPoint: PlaybackEvent?,
    val title: String,
    val subtitle: String,
    val synopsis: String,
    val synopsisMaxLines: Int,
    val editorial: String,
    val categoryId: ContentId,
    val channelId: Identifiable?,
    val color: String,
    val imageUrl: String,
    val backgroundImageUrl: String?,
    val badgeImageUrl: String,
    val resume: ResumeModel?,
    var videoMetadata: MediaItem2?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flag 0 means null and nothing follows; flag 1 is followed by the nested model's own fields,
     * written inline rather than with writeParcelable, so no class name is stored for them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(id, flags)
        if (bifModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bifModel.writeToParcel(out, flags)
        }
        if (classificationModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            classificationModel.writeToParcel(out, flags)
        }
        // Booleans are stored as ints 1 or 0; createFromParcel treats any nonzero int as true.
        out.writeInt(if (isLive) 1 else 0)
        out.writeInt(if (isLinear) 1 else 0)
        out.writeInt(if (isStreaming) 1 else 0)
        out.writeInt(if (isPlayable) 1 else 0)
        out.writeInt(if (hasCaptions) 1 else 0)
        // writeParcelable accepts null here and readParcelable returns null for it, so nullable
        // parcelables need no separate flag.
        out.writeParcelable(resumeWatchPoint, flags)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(synopsis)
        out.writeInt(synopsisMaxLines)
        out.writeString(editorial)
        out.writeParcelable(categoryId, flags)
        out.writeParcelable(channelId, flags)
        out.writeString(color)
        out.writeString(imageUrl)
        // backgroundImageUrl is the only nullable string; writeString accepts null and the read
        // side skips the !! for it.
        out.writeString(backgroundImageUrl)
        out.writeString(badgeImageUrl)
        if (resume == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            resume.writeToParcel(out, flags)
        }
        // videoMetadata is a var, so the value parcelled is whatever it holds when this runs.
        out.writeParcelable(videoMetadata, flags)
    }

    /**
     * Not a data class, so equals, hashCode and toString below are written by hand and must be
     * updated with any new field.
     */
    class ResumeModel(
        val label: String?,
        val percentage: Int?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResumeModel) return false
            return percentage == other.percentage && label == other.label
        }

        override fun hashCode(): Int {
            // Null fields count as 0; for example percentage 40 and label null give 40 * 31 + 0 =
            // 1240.
            return (percentage?.hashCode() ?: 0) * 31 + (label?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Resume(percentage=$percentage, label=$label)"
        }

        /**
         * percentage gets a presence flag because writeInt cannot take null; label is written
         * after it and may be null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (percentage == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(percentage)
            }
            out.writeString(label)
        }

        @Suppress("unused")
        companion object CREATOR : Parcelable.Creator<ResumeModel> {
            override fun createFromParcel(parcel: Parcel): ResumeModel {
                // The second readInt runs only when the flag is nonzero, matching writeToParcel;
                // label is read last even though the constructor takes it first.
                val percentage: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val label = parcel.readString()

                return ResumeModel(label, percentage)
            }

            override fun newArray(size: Int): Array<ResumeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<VideoContentModel> {
        override fun createFromParcel(parcel: Parcel): VideoContentModel {
            // id and categoryId are non-null properties, so !! throws if the parcel carries null
            // in those positions.
            val id: ContentReference = parcel.readParcelable(VideoContentModel::class.java.classLoader)!!
            val bifModel: BifModel? = if (parcel.readInt() == 0) null else BifModel.CREATOR.createFromParcel(parcel)
            // ClassificationModel's companion is itself named CREATOR, so createFromParcel can be
            // called on the class directly.
            val classificationModel: ClassificationModel? = if (parcel.readInt() == 0) null else ClassificationModel.createFromParcel(parcel)
            val isLive: Boolean = parcel.readInt() != 0
            val isLinear: Boolean = parcel.readInt() != 0
            val isStreaming: Boolean = parcel.readInt() != 0
            val isPlayable: Boolean = parcel.readInt() != 0
            val hasCaptions: Boolean = parcel.readInt() != 0
            val resumeWatchPoint: PlaybackEvent? = parcel.readParcelable(VideoContentModel::class.java.classLoader)
            val title: String = parcel.readString()!!
            val subtitle: String = parcel.readString()!!
            val synopsis: String = parcel.readString()!!
            val synopsisMaxLines: Int = parcel.readInt()
            val editorial: String = parcel.readString()!!
            val categoryId: ContentId = parcel.readParcelable(VideoContentModel::class.java.classLoader)!!
            val channelId: Identifiable? = parcel.readParcelable(VideoContentModel::class.java.classLoader)
            val color: String = parcel.readString()!!
            val imageUrl: String = parcel.readString()!!
            val backgroundImageUrl: String? = parcel.readString()
            val badgeImageUrl: String = parcel.readString()!!
            // Same flag scheme as bifModel with the test reversed: nonzero reads the nested
            // ResumeModel, zero gives null.
            val resume: ResumeModel? = if (parcel.readInt() != 0) ResumeModel.CREATOR.createFromParcel(parcel) else null
            val videoMetadata: MediaItem2? = parcel.readParcelable(VideoContentModel::class.java.classLoader)

            return VideoContentModel(
                id, bifModel, classificationModel, isLive,
                isLinear, isStreaming, isPlayable, hasCaptions,
                resumeWatchPoint, title, subtitle, synopsis,
                synopsisMaxLines, editorial, categoryId, channelId,
                color, imageUrl, backgroundImageUrl, badgeImageUrl,
                resume, videoMetadata
            )
        }

        override fun newArray(size: Int): Array<VideoContentModel?> {
            return arrayOfNulls(size)
        }
    }
}

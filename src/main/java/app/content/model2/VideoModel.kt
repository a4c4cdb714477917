/*
 * Holds a video's URLs, format, duration, optional credit, intro and recap markers and event
 * timing settings, and flattens them into an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in the same order; nullable fields use an int
 * flag of 0 or 1 before their value, and booleans are stored as 0 or 1 ints.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable
import java.time.Duration

data class VideoModel(
    val videoUrl: String,
    val drmLicenseUrl: String,
    val provider: String,
    val adTagUrl: String,
    val mediaFormat: String,
    val mimeType: String,
    val duration: Int,
    val isLive: Boolean,
    val credits: CreditMarkerModel?,
    val intro: MarkerModel?,
    val recap: MarkerModel?,
    val playerEventInterval: Duration,
    // OZTAM-SPECIFIC FIELDS
    val ozTamPlayerEventIntervalMs: Long?,
    val ssai: Boolean,
    val isDrmProtected: Boolean
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Nested markers are written inline after their flag, so CreditMarkerModel and MarkerModel
     * must read exactly what they write.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoUrl)
        out.writeString(drmLicenseUrl)
        out.writeString(provider)
        out.writeString(adTagUrl)
        out.writeString(mediaFormat)
        out.writeString(mimeType)
        out.writeInt(duration)
        out.writeInt(if(isLive) 1 else 0)
        if (credits == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            credits.writeToParcel(out, flags)
        }
        if (intro == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            intro.writeToParcel(out, flags)
        }
        if (recap == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            recap.writeToParcel(out, flags)
        }
        // Duration is not Parcelable, so it goes through Java serialization; the read side casts
        // it back and fails if anything else is in that slot.
        out.writeSerializable(playerEventInterval)
        if (ozTamPlayerEventIntervalMs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A flag precedes the long because writeLong cannot take null.
            out.writeLong(ozTamPlayerEventIntervalMs)
        }
        out.writeInt(if(ssai) 1 else 0)
        out.writeInt(if(isDrmProtected) 1 else 0)
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<VideoModel> {
        override fun createFromParcel(parcel: Parcel): VideoModel {
            val videoUrl = parcel.readString()!!
            val drmLicenseUrl = parcel.readString()!!
            val provider = parcel.readString()!!
            val adTagUrl = parcel.readString()!!
            val mediaFormat = parcel.readString()!!
            val mimeType = parcel.readString()!!
            val duration = parcel.readInt()
            val isLive = parcel.readInt() != 0
            val credits = if (parcel.readInt() == 0) null else CreditMarkerModel.createFromParcel(parcel)
            // intro and recap share MarkerModel and differ only by position, so swapping their
            // order here or in writeToParcel swaps them silently.
            val intro = if (parcel.readInt() == 0) null else MarkerModel.createFromParcel(parcel)
            val recap = if (parcel.readInt() == 0) null else MarkerModel.createFromParcel(parcel)
            val playerEventInterval = parcel.readSerializable() as Duration
            // Reads the long only after a nonzero flag, so a null interval consumes just one int.
            val ozTamPlayerEventIntervalMs = if (parcel.readInt() == 0) null else parcel.readLong()
            val ssai = parcel.readInt() != 0
            val isDrmProtected = parcel.readInt() != 0
            return VideoModel(
                videoUrl, drmLicenseUrl, provider, adTagUrl, mediaFormat, mimeType, duration, isLive,
                credits, intro, recap, playerEventInterval, ozTamPlayerEventIntervalMs, ssai, isDrmProtected
            )
        }

        override fun newArray(size: Int): Array<VideoModel?> {
            return arrayOfNulls(size)
        }
    }
}

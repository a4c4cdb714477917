/*
 * Carries the ids and names that identify a video for playback and analytics, all as optional
 * strings. writeToParcel writes eight values and createFromParcel reads eight back, one per
 * constructor slot. A new field therefore has to go at the same position in both.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class PlaybackInfo(
    val videoId: String? = null,
    val videoType: String? = null,
    val distributionId: String? = null,
    val type: String? = null,
    val classCode: String? = null,
    val playbackType: String? = null,
    /** The video's name and the group (show) it belongs to, as the analytics report them. */
    val name: String? = null,
    val group: String? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // With eight String fields, a mistake in the order fails silently. For example, if videoId
        // and distributionId were written the other way round, the copy would hold the
        // distribution id as its video id, and no cast would fail.
        out.writeValue(videoId)
        out.writeValue(videoType)
        out.writeValue(distributionId)
        out.writeValue(type)
        out.writeValue(classCode)
        out.writeValue(playbackType)
        out.writeValue(name)
        out.writeValue(group)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackInfo> = object : Parcelable.Creator<PlaybackInfo> {
            override fun createFromParcel(parcel: Parcel): PlaybackInfo {
                val loader = PlaybackInfo::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return PlaybackInfo(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<PlaybackInfo?> = arrayOfNulls(size)
        }
    }
}

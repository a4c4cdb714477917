/*
 * Holds a viewing-progress record for an asset that Moshi reads from JSON and Android passes
 * between components as a Parcel. writeToParcel and CREATOR must agree field by field: five
 * strings, then for each nullable non-string field an int flag followed by the value when present.
 * If one side's order changes without the other, every later field is misread.
 */
package au.com.velsarex.network.model

import au.com.velsarex.network.player.model.VODPosition
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/**
 * The defaults "" and 1 apply only when a key is absent from the JSON; ProgressJsonAdapter keeps
 * an explicit JSON null as null.
 */
@JsonClass(generateAdapter = true)
data class Progress(
    val assetId: String? = "",
    val categoryId: String? = "",
    val title: String? = "",
    val playbackType: String? = "",
    val assetType: String? = "",
    val eventNumber: Int? = 1,
    val vod: VODPosition? = null,
    val live: LivePosition? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(assetId)
        writeString(categoryId)
        writeString(title)
        writeString(playbackType)
        writeString(assetType)
        // A flag int comes before the boxed eventNumber, so 3 is written as 1 then 3, while null
        // is written as a single 0.
        if (eventNumber == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(eventNumber)
        }
        if (vod == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested position writes its own fields straight into this parcel, so
            // createFromParcel must read them at exactly this point.
            vod.writeToParcel(out, flags)
        }
        if (live == null) {
            writeInt(0)
        } else {
            writeInt(1)
            live.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Progress> {
            // Reads in the order writeToParcel wrote, and any nonzero flag counts as a present
            // value.
            override fun createFromParcel(parcel: Parcel): Progress = with(parcel) {
                return Progress(
                    readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        when (readInt()) {
                            0 -> null
                            else -> readInt()
                        },
                        when (readInt()) {
                            0 -> null
                            else -> VODPosition.CREATOR.createFromParcel(parcel)
                        },
                        when (readInt()) {
                            0 -> null
                            else -> LivePosition.CREATOR.createFromParcel(parcel)
                        }
                )
            }

            override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds the fields of a player event request body, all optional, and lets the body travel inside
 * an Android Parcel. writeToParcel puts the fields into the Parcel in one fixed sequence, and
 * CREATOR reads them back in exactly that sequence, so adding or reordering a field means changing
 * both together. Nested Client, Progress and StreamRules objects are written inline after an int
 * flag that marks whether they are present.
 */
package au.com.velsarex.network.model

import au.com.velsarex.network.player.model.StreamRules
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerEventRequestBody(
        val eventName: String? = "",
        val originator: String? = "",
        val originatorId: String? = "",
        val subProfileId: String? = "",
        val versions: List<String>? = emptyList(),
        val tenant: String? = "",
        val logData: String? = "",
        val client: Client? = null,
        val progress: Progress? = null,
        val timestamp: String? = "",
        val streamRules: StreamRules? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventName)
        parcel.writeString(originator)
        parcel.writeString(originatorId)
        parcel.writeString(subProfileId)
        parcel.writeStringList(versions)
        parcel.writeString(tenant)
        parcel.writeString(logData)
        // Nullable parcelables are written as a presence flag followed by their contents.
        if (client == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Client's own fields follow the 1 flag directly, which is why the reader calls
            // Client.CREATOR right after seeing a non-zero flag.
            client.writeToParcel(parcel, flags)
        }
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        parcel.writeString(timestamp)
        if (streamRules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            streamRules.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerEventRequestBody> {
            override fun createFromParcel(parcel: Parcel): PlayerEventRequestBody {
                // Arguments are positional and must stay in writeToParcel's order; the last flag
                // test is written as != 0 but still treats 0 as absent, like the others.
                return PlayerEventRequestBody(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Client.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Progress.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        if (parcel.readInt() != 0) StreamRules.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<PlayerEventRequestBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}

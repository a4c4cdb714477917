/*
 * Holds a player event request (interval, uri and body). Moshi's generated adapter maps it from
 * JSON, and it also travels through Android parcels, where each nullable field is written with
 * writeValue and rebuilt by CREATOR.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerEventRequestApiModel(
    val eventInterval: Long? = null,
    val uri: String? = null,
    val body: PlayerEventRequestBody? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(eventInterval)
        out.writeValue(uri)
        // body goes through writeValue, so its class must be one Parcel can marshal; on the way
        // back readValue finds that class through the loader taken in CREATOR.
        out.writeValue(body)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerEventRequestApiModel> = object : Parcelable.Creator<PlayerEventRequestApiModel> {
            override fun createFromParcel(parcel: Parcel): PlayerEventRequestApiModel {
                val loader = PlayerEventRequestApiModel::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return PlayerEventRequestApiModel(
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as PlayerEventRequestBody?
                )
            }

            override fun newArray(size: Int): Array<PlayerEventRequestApiModel?> = arrayOfNulls(size)
        }
    }
}

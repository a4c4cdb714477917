/*
 * Carries three playback preferences, mapped to JSON and passable through an Android Parcel, which
 * writes and reads them in the order forceAds, trackKeys, resolution.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Preference(
        @Json(name = "forceAds")
        val forceAds: Boolean,
        @Json(name = "trackKeys")
        val trackKeys: Boolean,
        @Json(name = "resolution")
        val resolution: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Booleans go into the Parcel as ints, 1 for true and 0 for false, and the creator maps
        // any non-zero value back to true.
        writeInt((if (forceAds) 1 else 0))
        writeInt((if (trackKeys) 1 else 0))
        writeString(resolution)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Preference> = PreferenceCreator()
    }

    class PreferenceCreator : Parcelable.Creator<Preference> {
        /**
         * resolution is asserted non-null with !!, so a null string stored in the Parcel throws
         * here.
         */
        override fun createFromParcel(source: Parcel): Preference = Preference(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString()!!
        )
        override fun newArray(size: Int): Array<Preference?> = arrayOfNulls(size)
    }
}

/*
 * Pairs an intent string with a start position and can be passed as a Parcel. writeToParcel writes
 * intent and then startPos, and CREATOR reads them back in the same order. Both properties are
 * non-null, so readString()!! throws only when the parcel data is out of step.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Session(
    @Json(name = "intent") val intent: String,
    @Json(name = "startPos") val startPos: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(intent)
        writeLong(startPos)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Session> {
            override fun createFromParcel(parcel: Parcel): Session = with(parcel) {
                return Session(readString()!!, readLong())
            }

            override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
        }
    }
}

/*
 * Identifies a playback category panel by an id and an optional url, and sends it through an
 * Android Parcel by writing id then url and reading them back in that same order.
 */
package app.binge.model

import android.os.Parcel
import android.os.Parcelable

import app.content.model2.PanelId

data class BingePlaybackCategoryID(val id: String, val url: String?) : PanelId {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BingePlaybackCategoryID> = object : Parcelable.Creator<BingePlaybackCategoryID> {
            // The id is read with !!, so a parcel holding a null first string throws here; the url
            // may stay null.
            override fun createFromParcel(parcel: Parcel): BingePlaybackCategoryID = BingePlaybackCategoryID(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<BingePlaybackCategoryID?> = arrayOfNulls(size)
        }
    }
}

/*
 * Identifies a tray category panel by an id and an optional url, parcelled as id then url; the
 * creator must read them back in that order.
 */
package app.binge.model

import android.os.Parcel
import android.os.Parcelable

import app.content.model2.PanelId

data class BingeTrayCategoryId(val id: String, val url: String?) : PanelId {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BingeTrayCategoryId> = object : Parcelable.Creator<BingeTrayCategoryId> {
            // A null id in the parcel makes !! throw a NullPointerException, while a null url is
            // kept as null.
            override fun createFromParcel(parcel: Parcel): BingeTrayCategoryId = BingeTrayCategoryId(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<BingeTrayCategoryId?> = arrayOfNulls(size)
        }
    }
}

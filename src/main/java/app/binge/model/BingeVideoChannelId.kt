/*
 * Wraps a string id as an Identifiable value that can be sent through an Android Parcel. Equality
 * and hashing depend only on the id. The creator rebuilds an instance by reading back the single
 * string that writeToParcel writes.
 */
package app.binge.model

import android.os.Parcel
import android.os.Parcelable
import app.content.model2.Identifiable

class BingeVideoChannelId(override val id: String) : Identifiable, Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BingeVideoChannelId) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "BingeVideoChannelID(id=$id)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BingeVideoChannelId> = BingeVideoChannelIdCreator()
    }

    class BingeVideoChannelIdCreator : Parcelable.Creator<BingeVideoChannelId> {
        override fun createFromParcel(parcel: Parcel): BingeVideoChannelId {
            // The !! throws if the Parcel holds a null string at this position. writeToParcel
            // never writes one, because id is non-null.
            return BingeVideoChannelId(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BingeVideoChannelId?> {
            return Array<BingeVideoChannelId?>(size) { null }
        }


    }
}

/*
 * Pairs a title with a PlayerOptionID and parcels both inline, title first.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class PlayerOptionsModel(
    override val title: String,
    override val id: PlayerOptionID

) : ContentSummary, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // Writes the id's fields directly instead of through writeParcelable, so no class name is
        // stored and the reader must call PlayerOptionID.createFromParcel itself, right after the
        // title.
        id.writeToParcel(out, flags)    }
    companion object CREATOR: Parcelable.Creator<PlayerOptionsModel> {
        override fun createFromParcel(parcel: Parcel): PlayerOptionsModel {
            return PlayerOptionsModel(parcel.readString()!!,PlayerOptionID.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PlayerOptionsModel?> {
            return arrayOfNulls(size)
        }
    }
}

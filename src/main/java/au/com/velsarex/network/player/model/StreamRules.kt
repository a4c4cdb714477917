/*
 * Wraps one Subscription so stream rules can cross a Parcel, with the subscription's fields stored
 * inline and no header of their own.
 */
package au.com.velsarex.network.player.model

import android.os.Parcel
import android.os.Parcelable

data class StreamRules(val subscription: Subscription) : Parcelable {
    constructor(parcel: Parcel) : this(
        subscription = Subscription.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the subscription's fields inline, which is exactly what the parcel constructor
        // reads back through Subscription.CREATOR.
        subscription.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StreamRules> {
        override fun createFromParcel(parcel: Parcel): StreamRules {
            return StreamRules(parcel)
        }

        override fun newArray(size: Int): Array<StreamRules?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a player's name and version, mapped to JSON keys of the same names and passable through
 * an Android Parcel.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Player(
        @Json(name = "name")
        val name: String,
        @Json(name = "version")
        val version: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Player> = PlayerCreator()
    }

    class PlayerCreator : Parcelable.Creator<Player> {
        /**
         * Reads name then version to mirror writeToParcel; !! throws if either string was stored
         * as null.
         */
        override fun createFromParcel(source: Parcel): Player = Player(source.readString()!!, source.readString()!!)
        override fun newArray(size: Int): Array<Player?> = arrayOfNulls(size)
    }
}

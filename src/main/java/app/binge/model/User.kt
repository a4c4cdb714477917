/*
 * Holds a user's id, type, quality and two status strings, and makes them Parcelable so Android
 * can pass them in Bundles or Intents. writeToParcel and UserCreator must handle the five strings
 * in the same order. Equality and hashing cover all five fields.
 */
package app.binge.model

import android.os.Parcel
import android.os.Parcelable

class User(
    val id: String,
    val type: String,
    val quality: String,
    val accountStatus: String,
    val subAccountStatus: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<User> = UserCreator()
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + quality.hashCode()
        result = 31 * result + accountStatus.hashCode()
        result = 31 * result + subAccountStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "User(id=$id, type=$type, quality=$quality, accountStatus=$accountStatus, subAccountStatus=$subAccountStatus)"
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (quality != other.quality) return false
        if (accountStatus != other.accountStatus) return false
        if (subAccountStatus != other.subAccountStatus) return false

        return true
    }

    /**
     * The write order here must match the read order in createFromParcel. Swapping two lines would
     * swap the values when they are read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(type)
            writeString(quality)
            writeString(accountStatus)
            writeString(subAccountStatus)
        }
    }

    class UserCreator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns a typed array of nulls of the given size, which the framework then fills.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

}

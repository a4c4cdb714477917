package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

/** A viewer profile of the account; token is its sub-profile token. */
data class Profile(
    val id: String? = null,
    val name: String? = null,
    val avatarId: String? = null,
    val avatarUrl: String? = null,
    val token: String? = null,
    val type: String? = null,
    val isDefault: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(name)
        out.writeValue(avatarId)
        out.writeValue(avatarUrl)
        out.writeValue(token)
        out.writeValue(type)
        out.writeValue(isDefault)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel): Profile {
                val loader = Profile::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Profile(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean
                )
            }

            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }
}

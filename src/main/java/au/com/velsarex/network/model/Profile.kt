/*
 * Holds a viewer profile and carries it between Android components as a Parcel of thirteen values,
 * which CREATOR rebuilds positionally. avatarUrl(avatars) looks up avatarId in the given list and
 * falls back to the stored field: with avatarId "a2" and entries only for "a1" and "a3", it
 * returns the profile's own avatarUrl, which may itself be null.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

/** A viewer profile of the account; token is its sub-profile token. */
data class Profile(
    val id: String? = null,
    var name: String? = null,
    var avatarId: String? = null,
    val avatarUrl: String? = null,
    val token: String? = null,
    val type: String? = null,
    val isDefault: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    var onboardingStatus: String? = null,
    val isNewProfile: Boolean? = null,
    val onboardingScreen: String? = null
) : Parcelable {
    /** The address of this profile's avatar: from the avatar list by its id, else the one it came with. */
    fun avatarUrl(avatars: List<Avatar>): String? = avatars.firstOrNull { it.id == avatarId }?.url ?: avatarUrl

    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        // name, avatarId and onboardingStatus are var, so the parcel takes the values they hold
        // when written, not those the profile was built with.
        out.writeValue(name)
        out.writeValue(avatarId)
        out.writeValue(avatarUrl)
        out.writeValue(token)
        out.writeValue(type)
        // isDefault is non-null and is read back with a plain Boolean cast; if the positions
        // drift, that cast throws instead of yielding null.
        out.writeValue(isDefault)
        out.writeValue(firstName)
        out.writeValue(lastName)
        out.writeValue(email)
        out.writeValue(onboardingStatus)
        out.writeValue(isNewProfile)
        out.writeValue(onboardingScreen)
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
                    parcel.readValue(loader) as Boolean,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?
                )
            }

            // Null-filled array of the requested size for Parcel to fill when reading Profile
            // arrays.
            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }
}

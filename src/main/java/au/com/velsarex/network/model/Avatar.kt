package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class Avatar(
    val id: String? = null,
    val url: String? = null
) : Parcelable {
    /** The id under the name the profile screens read. */
    val avatarId: String? get() = id

    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Avatar> = object : Parcelable.Creator<Avatar> {
            override fun createFromParcel(parcel: Parcel): Avatar {
                val loader = Avatar::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Avatar(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<Avatar?> = arrayOfNulls(size)
        }
    }
}

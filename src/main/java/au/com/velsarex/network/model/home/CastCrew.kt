/*
 * Carries one cast or crew entry (name, role and image URL) through Android parcels as three
 * nullable strings, which CREATOR rebuilds in the order they are written. Because all three share
 * one type, a reordered write would swap values silently.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class CastCrew(
    val name: String? = null,
    val role: String? = null,
    val imageUrl: String? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(name)
        out.writeValue(role)
        out.writeValue(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CastCrew> = object : Parcelable.Creator<CastCrew> {
            override fun createFromParcel(parcel: Parcel): CastCrew {
                val loader = CastCrew::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return CastCrew(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            // Null-filled array of the requested size for Parcel to fill with CastCrew values.
            override fun newArray(size: Int): Array<CastCrew?> = arrayOfNulls(size)
        }
    }
}

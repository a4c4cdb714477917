/*
 * Parcels an operating system's name and version as two nullable strings. A null is written as a
 * tagged null and read back as null, and CREATOR relies on name coming before version.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class OS(
    val name: String? = null,
    val version: String? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(name)
        out.writeValue(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OS> = object : Parcelable.Creator<OS> {
            override fun createFromParcel(parcel: Parcel): OS {
                val loader = OS::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return OS(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            // Null-filled array of the requested size for Parcel to fill with OS values.
            override fun newArray(size: Int): Array<OS?> = arrayOfNulls(size)
        }
    }
}

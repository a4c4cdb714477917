/*
 * Carries lists of supported formats and DRM systems through Android parcels. writeValue tags each
 * list, so a null list comes back as null and an empty list comes back empty.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class Capabilities(
    val supportedFormats: List<String>? = null,
    val supportedDrm: List<String>? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(supportedFormats)
        out.writeValue(supportedDrm)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Capabilities> = object : Parcelable.Creator<Capabilities> {
            override fun createFromParcel(parcel: Parcel): Capabilities {
                val loader = Capabilities::class.java.classLoader
                // The casts only check that each value is a List. Element types are erased, so a
                // non-String entry would fail only where it is later used as a String.
                @Suppress("UNCHECKED_CAST")
                return Capabilities(
                    parcel.readValue(loader) as List<String>?,
                    parcel.readValue(loader) as List<String>?
                )
            }

            override fun newArray(size: Int): Array<Capabilities?> = arrayOfNulls(size)
        }
    }
}

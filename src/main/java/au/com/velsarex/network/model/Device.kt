/*
 * Carries a device's id, user id, manufacturer and model through Android parcels as four nullable
 * strings. The reads in CREATOR are positional and all four share one type, so swapping two writes
 * would swap those fields with no error.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class Device(
    val id: String? = null,
    val userId: String? = null,
    val manufacturer: String? = null,
    val model: String? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(userId)
        out.writeValue(manufacturer)
        out.writeValue(model)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            override fun createFromParcel(parcel: Parcel): Device {
                val loader = Device::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Device(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds a line of item info as three optional strings (type, value and text) and parcels them
 * field by field. A round trip through writeToParcel and CREATOR gives an instance equal to the
 * original.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class InfoLine(
    val type: String? = null,
    val value: String? = null,
    val text: String? = null
) : Parcelable {
    /**
     * Zero tells the framework the parcel holds no file descriptors. Only strings are written
     * here.
     */
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(type)
        out.writeValue(value)
        out.writeValue(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoLine> = object : Parcelable.Creator<InfoLine> {
            override fun createFromParcel(parcel: Parcel): InfoLine {
                val loader = InfoLine::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return InfoLine(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<InfoLine?> = arrayOfNulls(size)
        }
    }
}

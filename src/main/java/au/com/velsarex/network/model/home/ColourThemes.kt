/*
 * Carries a theme's primary, text and background colour strings through Android parcels. The
 * strings pass through untouched, with no parsing or checking of their format. As all three are
 * String?, a reordering shows up only as swapped colours.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class ColourThemes(
    val primaryColour: String? = null,
    val textColour: String? = null,
    val backgroundColour: String? = null
) : Parcelable {
    /**
     * Zero because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(primaryColour)
        out.writeValue(textColour)
        out.writeValue(backgroundColour)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColourThemes> = object : Parcelable.Creator<ColourThemes> {
            override fun createFromParcel(parcel: Parcel): ColourThemes {
                // readValue resolves any class named in the parcel through this loader.
                val loader = ColourThemes::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return ColourThemes(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<ColourThemes?> = arrayOfNulls(size)
        }
    }
}

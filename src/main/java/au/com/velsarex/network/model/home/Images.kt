/*
 * Groups the image URLs an item can carry, each one optional, and copies them through a Parcel.
 * Every field is a nullable String. writeValue stores null under its own tag, so readValue gives
 * null back rather than an empty string.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class Images(
    val tileUrl: String? = null,
    val portrait: String? = null,
    val landscape: String? = null,
    val imageUrl: String? = null,
    val defaultUrl: String? = null,
    val badgeUrl: String? = null,
    val backgroundImageUrl: String? = null,
    val activeUrl: String? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(tileUrl)
        out.writeValue(portrait)
        out.writeValue(landscape)
        out.writeValue(imageUrl)
        out.writeValue(defaultUrl)
        out.writeValue(badgeUrl)
        out.writeValue(backgroundImageUrl)
        out.writeValue(activeUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Images> = object : Parcelable.Creator<Images> {
            override fun createFromParcel(parcel: Parcel): Images {
                val loader = Images::class.java.classLoader
                // All eight reads cast to String?, so a mistake in the order never throws. For
                // example, if portrait and landscape were written the other way round, the
                // portrait URL would come back in landscape with no error.
                @Suppress("UNCHECKED_CAST")
                return Images(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<Images?> = arrayOfNulls(size)
        }
    }
}

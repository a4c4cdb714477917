/*
 * Holds a page id, a title, an ordered list of carousel categories and links, and parcels them.
 * writeValue tags each value's type. createFromParcel reads the four values back with this class's
 * loader, which lets the nested Links and the list elements be resolved.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

/** A content page: its carousels in order. */
data class Home(
    val id: String? = null,
    val title: String? = null,
    val categories: List<CarouselCategory>? = null,
    val links: Links? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(title)
        out.writeValue(categories)
        out.writeValue(links)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Home> = object : Parcelable.Creator<Home> {
            override fun createFromParcel(parcel: Parcel): Home {
                val loader = Home::class.java.classLoader
                // The List cast is unchecked: only the outer type is checked here. An element of
                // another class would fail later, when a caller reads it as a CarouselCategory.
                @Suppress("UNCHECKED_CAST")
                return Home(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as List<CarouselCategory>?,
                    parcel.readValue(loader) as Links?
                )
            }

            override fun newArray(size: Int): Array<Home?> = arrayOfNulls(size)
        }
    }
}

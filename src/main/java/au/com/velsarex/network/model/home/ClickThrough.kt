/*
 * Describes where a tile's click leads and carries it between Android components as a Parcel: its
 * type and title, url, asset, show, season, collection and genre strings, resume and position
 * values, buttons and the section to open. CREATOR rebuilds it from sixteen positional reads, each
 * cast to the declared type, so a field added or moved in one list and not the other breaks the
 * round trip.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import app.content.model.ContentItemType
import app.content.model.NavSectionType

data class ClickThrough(
    val type: ContentItemType? = null,
    val title: String? = null,
    val shortName: String? = null,
    val url: String? = null,
    val asset: String? = null,
    val show: String? = null,
    val season: String? = null,
    val collection: String? = null,
    val genre: String? = null,
    val subgenre: String? = null,
    val userContent: Boolean? = null,
    val resumePosition: Long? = null,
    val position: Long? = null,
    val progressState: String? = null,
    val buttons: List<Button>? = null,
    /** The section a tile's click opens (watch, trailer, live...), set when a button is pressed. */
    val navSection: NavSectionType? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // type and navSection travel as objects of their own classes, so those must be types
        // Parcel can marshal; readValue finds them again through the loader.
        out.writeValue(type)
        out.writeValue(title)
        out.writeValue(shortName)
        out.writeValue(url)
        out.writeValue(asset)
        out.writeValue(show)
        out.writeValue(season)
        out.writeValue(collection)
        out.writeValue(genre)
        out.writeValue(subgenre)
        out.writeValue(userContent)
        // A null resumePosition or position is written as a null tag and read back as null, not as
        // zero.
        out.writeValue(resumePosition)
        out.writeValue(position)
        out.writeValue(progressState)
        // writeValue writes the buttons list element by element; each Button is Parcelable, so
        // reading it back needs the loader to locate Button's CREATOR.
        out.writeValue(buttons)
        out.writeValue(navSection)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClickThrough> = object : Parcelable.Creator<ClickThrough> {
            override fun createFromParcel(parcel: Parcel): ClickThrough {
                val loader = ClickThrough::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return ClickThrough(
                    parcel.readValue(loader) as ContentItemType?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as List<Button>?,
                    parcel.readValue(loader) as NavSectionType?
                )
            }

            override fun newArray(size: Int): Array<ClickThrough?> = arrayOfNulls(size)
        }
    }
}

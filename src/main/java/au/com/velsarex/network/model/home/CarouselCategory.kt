package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import app.content.model.CarouselType

/** One carousel of a page, with its tiles. */
data class CarouselCategory(
    val id: String? = null,
    val title: String? = null,
    val type: CarouselType? = null,
    val contents: List<Content> = emptyList(),
    val isFavourite: Boolean = false,
    val enabled: Boolean? = null,
    /** The row's place in its page (its carousel analytics Y position); the page mapper numbers the rows. */
    var contentPosition: Int? = null,
    val duration: Int? = null,
    val panelLinks: PanelLinks? = null,
    val links: Links? = null
) : Parcelable {
    /** A search results page's carousel: how many results, the query searched and the title template around them. */
    var resultCount: Int? = null
    var query: String? = null
    var resultsTitle: String? = null

    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(title)
        out.writeValue(type)
        out.writeValue(contents)
        out.writeValue(isFavourite)
        out.writeValue(enabled)
        out.writeValue(contentPosition)
        out.writeValue(duration)
        out.writeValue(panelLinks)
        out.writeValue(links)
        out.writeValue(resultCount)
        out.writeValue(query)
        out.writeValue(resultsTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselCategory> = object : Parcelable.Creator<CarouselCategory> {
            override fun createFromParcel(parcel: Parcel): CarouselCategory {
                val loader = CarouselCategory::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return CarouselCategory(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as CarouselType?,
                    parcel.readValue(loader) as List<Content>,
                    parcel.readValue(loader) as Boolean,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as PanelLinks?,
                    parcel.readValue(loader) as Links?
                ).apply {
                    resultCount = parcel.readValue(loader) as Int?
                    query = parcel.readValue(loader) as String?
                    resultsTitle = parcel.readValue(loader) as String?
                }
            }

            override fun newArray(size: Int): Array<CarouselCategory?> = arrayOfNulls(size)
        }
    }
}

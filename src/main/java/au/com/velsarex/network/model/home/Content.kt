package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import app.content.model.CarouselType
import category.CategoryType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One tile of a carousel: its data, links and where it sits in the page. */
@JsonClass(generateAdapter = true)
data class Content(
    val contentType: String? = null,
    val links: Links? = null,
    @Json(name = "data") val contentData: ContentData? = null,
    val posX: Int = 0,
    val posY: Int = 0,
    val categoryLabel: String = "",
    val categoryType: CategoryType? = null,
    val categoryInfo: CategoryInfo? = null
) : Parcelable {
    /** The callers also read the tile's data under this name. */
    val data: ContentData? get() = contentData

    /** The tile's place in the page and the carousel it sits in, as the carousel analytics read them. */
    val positionX: Int get() = posX
    val positionY: Int get() = posY
    val title: String get() = categoryLabel

    /** The type of the carousel showing this tile; set by the page's mappers, not sent by the server. */
    @Transient
    var carouselType: CarouselType? = null

    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(contentType)
        out.writeValue(links)
        out.writeValue(contentData)
        out.writeValue(posX)
        out.writeValue(posY)
        out.writeValue(categoryLabel)
        out.writeValue(categoryType)
        out.writeValue(categoryInfo)
    }

    companion object {
        /** The id of the profile's watchlist row on the home page. */
        const val CONTENT_DISPLAY_GROUP_CATEGORY_WATCHLIST = "watchlist"

        @JvmField
        val CREATOR: Parcelable.Creator<Content> = object : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                val loader = Content::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Content(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Links?,
                    parcel.readValue(loader) as ContentData?,
                    parcel.readValue(loader) as Int,
                    parcel.readValue(loader) as Int,
                    parcel.readValue(loader) as String,
                    parcel.readValue(loader) as CategoryType?,
                    parcel.readValue(loader) as CategoryInfo?
                )
            }

            override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
        }
    }
}

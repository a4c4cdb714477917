package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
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

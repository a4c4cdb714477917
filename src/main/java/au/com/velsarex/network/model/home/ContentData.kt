/*
 * Carries one content item that a Moshi-generated adapter reads from JSON, and lets it be written
 * to and read from a Parcel. writeToParcel passes the seven constructor properties to writeValue.
 * CREATOR.createFromParcel reads them back and casts each one to its declared type, so the write
 * list and the read list must stay aligned. For example, if contentType and playback swapped
 * places in the writes, the read would cast a String to PlayBack and throw ClassCastException.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen maps the JSON keys clickthrough and links onto the renamed properties. Every other
 * key is the property name, and an absent key leaves the default null.
 */
@JsonClass(generateAdapter = true)
data class ContentData(
    @Json(name = "clickthrough") val clickThrough: ClickThrough? = null,
    val contentDisplay: ContentDisplay? = null,
    val contentType: String? = null,
    val playback: PlayBack? = null,
    val id: String? = null,
    @Json(name = "links") val contentLinks: ContentLinks? = null,
    val type: String? = null
) : Parcelable {
    /** The callers read the display and playback blocks under these names too. */
    val display: ContentDisplay? get() = contentDisplay
    /**
     * These are getters with no backing field, so equals, hashCode, copy and the parcel leave them
     * out. Each one returns the same object as its partner property.
     */
    val playBack: PlayBack? get() = playback

    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(clickThrough)
        out.writeValue(contentDisplay)
        out.writeValue(contentType)
        out.writeValue(playback)
        out.writeValue(id)
        out.writeValue(contentLinks)
        out.writeValue(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentData> = object : Parcelable.Creator<ContentData> {
            override fun createFromParcel(parcel: Parcel): ContentData {
                val loader = ContentData::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return ContentData(
                    parcel.readValue(loader) as ClickThrough?,
                    parcel.readValue(loader) as ContentDisplay?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as PlayBack?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as ContentLinks?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<ContentData?> = arrayOfNulls(size)
        }
    }
}

/*
 * Maps content type strings such as "movies-genre" to ContentItemType when Moshi reads JSON, and
 * writes the enum's toString() back when it writes.
 */
package app.json

import app.content.model.ContentItemType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class AssetTypeJsonAdapter : JsonAdapter<ContentItemType>() {

    override fun fromJson(reader: JsonReader): ContentItemType {
        val item = reader.nextString()
        // Matching is exact, so any unlisted or differently cased string, such as "Show", yields
        // UNKNOWN instead of an error.
        return when(item) {
            "show" -> ContentItemType.SHOW
            "asset" -> ContentItemType.ASSET
            "video" -> ContentItemType.VIDEO
            "collection" -> ContentItemType.COLLECTION
            "movies-genre" -> ContentItemType.MOVIES_GENRE
            "movies-asset" -> ContentItemType.MOVIES_ASSET
            "shows-genre" -> ContentItemType.SHOWS_GENRE
            "shows-asset" -> ContentItemType.SHOWS_ASSET
            "kids-genre" -> ContentItemType.KIDS_GENRE
            else -> ContentItemType.UNKNOWN
        }
    }


    /**
     * Writes value.toString() without reversing the table above.
     */
    override fun toJson(writer: JsonWriter, value: ContentItemType?) {
        writer.value(value.toString())
    }


}

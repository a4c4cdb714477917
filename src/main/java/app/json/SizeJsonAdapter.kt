/*
 * Maps "small", "medium" and "large" to ImageSize when Moshi reads JSON; any other string gives
 * UNKNOWN.
 */
package app.json

import app.content.model.ImageSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class SizeJsonAdapter : JsonAdapter<ImageSize>() {

    override fun fromJson(reader: JsonReader): ImageSize {
        val item = reader.nextString()
        return when(item) {
            "medium" -> ImageSize.MEDIUM
            "large" -> ImageSize.LARGE
            "small" -> ImageSize.SMALL
            else -> ImageSize.UNKNOWN
        }
    }


    /**
     * Writes value.toString() instead of mapping the value back to the string that was read.
     */
    override fun toJson(writer: JsonWriter, value: ImageSize?) {
        writer.value(value.toString())
    }


}

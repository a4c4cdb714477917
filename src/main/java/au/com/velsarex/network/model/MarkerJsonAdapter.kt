/*
 * Maps a JSON object with optional title, type, startTime and endTime onto Marker and back. Every
 * field is nullable, so an absent key and JSON null both leave the local at null. Unknown keys are
 * skipped, and the primary constructor is always used.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MarkerJsonAdapter(moshi: Moshi) : JsonAdapter<Marker>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "type",
        "startTime",
        "endTime"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Built from the boxed Float type so that JSON null is accepted and yields null. Values are
     * held as Float, so very precise JSON numbers lose precision.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "startTime")

    override fun fromJson(reader: JsonReader): Marker {
        reader.beginObject()
        var title: String? = null
        var type: String? = null
        var startTime: Float? = null
        var endTime: Float? = null
        while (reader.hasNext()) {
            // selectName gives 0 to 3 by position in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> startTime = nullableFloatAdapter.fromJson(reader)
                3 -> endTime = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Marker(title, type, startTime, endTime)
    }

    override fun toJson(writer: JsonWriter, value: Marker?) {
        // A null Marker is rejected instead of being written as JSON null.
        value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("startTime")
        nullableFloatAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        nullableFloatAdapter.toJson(writer, value.endTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Marker)"
    }
}

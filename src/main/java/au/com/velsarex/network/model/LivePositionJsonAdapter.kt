/*
 * Maps a JSON object with three optional string keys onto LivePosition and back. fromJson accepts
 * any subset of the keys in any order, leaves absent or null keys as null, and skips unknown ones.
 * Because of this, no presence mask or reflective constructor is needed.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LivePositionJsonAdapter(moshi: Moshi) : JsonAdapter<LivePosition>() {
    /**
     * Positions 0 to 2 here are the values selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "onLiveEdge",
        "liveResumePossible",
        "position"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "onLiveEdge")

    override fun fromJson(reader: JsonReader): LivePosition {
        reader.beginObject()
        var onLiveEdge: String? = null
        var liveResumePossible: String? = null
        var position: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> onLiveEdge = nullableStringAdapter.fromJson(reader)
                1 -> liveResumePossible = nullableStringAdapter.fromJson(reader)
                2 -> position = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LivePosition(onLiveEdge, liveResumePossible, position)
    }

    override fun toJson(writer: JsonWriter, value: LivePosition?) {
        // Only a null LivePosition is rejected; its null fields still pass through the nullable
        // adapter.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("onLiveEdge")
        nullableStringAdapter.toJson(writer, value.onLiveEdge)
        writer.name("liveResumePossible")
        nullableStringAdapter.toJson(writer, value.liveResumePossible)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LivePosition)"
    }
}

/*
 * Converts PlayerEventRequestApiModel to and from a JSON object with the keys eventInterval, uri
 * and body. Each value goes through a Moshi adapter for its type, looked up once in the
 * constructor. fromJson walks the object key by key, matching names against a prepared option
 * list. toJson writes the three keys in a fixed order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlayerEventRequestApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerEventRequestApiModel>() {
  override fun toString(): String = "GeneratedJsonAdapter(PlayerEventRequestApiModel)"

  /**
   * The index order here sets the numbers matched in fromJson: 0 is eventInterval, 1 is uri and 2
   * is body.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventInterval", "uri", "body")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "eventInterval")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "uri")

  private val nullablePlayerEventRequestBodyAdapter: JsonAdapter<PlayerEventRequestBody?> =
      moshi.adapter<PlayerEventRequestBody?>(PlayerEventRequestBody::class.java, emptySet(), "body")

  override fun fromJson(reader: JsonReader): PlayerEventRequestApiModel {
    // Keys absent from the input leave their field null, and a repeated key keeps the last value
    // read.
    var eventInterval: Long? = null
    var uri: String? = null
    var body: PlayerEventRequestBody? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventInterval = nullableLongAdapter.fromJson(reader)
        1 -> uri = nullableStringAdapter.fromJson(reader)
        2 -> body = nullablePlayerEventRequestBodyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlayerEventRequestApiModel(
        eventInterval = eventInterval,
        uri = uri,
        body = body
    )
  }

  override fun toJson(writer: JsonWriter, value: PlayerEventRequestApiModel?) {
    // Null values are refused rather than written; JsonAdapter.nullSafe() gives a wrapper that
    // handles them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventInterval")
    nullableLongAdapter.toJson(writer, value.eventInterval)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("body")
    nullablePlayerEventRequestBodyAdapter.toJson(writer, value.body)
    writer.endObject()
  }
}

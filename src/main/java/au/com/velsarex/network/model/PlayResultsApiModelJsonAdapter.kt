/*
 * Converts PlayResultsApiModel to and from JSON. The init block resolves one Moshi adapter per
 * distinct field type. fromJson reads keys in any order into locals and builds the model at the
 * end, leaving absent keys null. toJson writes all six fields under fixed names and rejects a null
 * model.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class PlayResultsApiModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlayResultsApiModel>() {
  private val options: JsonReader.Options

  private val nullableStringAdapter: JsonAdapter<String?>
  private val nullableConfigurationsAdapter: JsonAdapter<Configurations?>
  private val nullableListOfPlayStreamAdapter: JsonAdapter<List<PlayStream>?>
  private val nullablePlayMetaDataAdapter: JsonAdapter<PlayMetaData?>
  private val nullablePlayerEventRequestApiModelAdapter:
      JsonAdapter<PlayerEventRequestApiModel?>

  init {
    // The position of each name here is the index that selectName returns, and fromJson's branches
    // 0 to 5 depend on it. Reordering this list without updating those branches would put values
    // into the wrong fields.
    options = JsonReader.Options.of("session", "sessionId", "configurations", "streams",
        "metadata", "playerEventRequest")
    // A single String adapter serves both session and sessionId.
    nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "session")
    nullableConfigurationsAdapter = moshi.adapter<Configurations?>(Configurations::class.java,
        emptySet(), "configurations")
    // Types.newParameterizedType builds the List<PlayStream> type, so Moshi resolves a list
    // adapter whose elements use PlayStream's adapter.
    nullableListOfPlayStreamAdapter =
        moshi.adapter<List<PlayStream>?>(Types.newParameterizedType(List::class.java,
            PlayStream::class.java), emptySet(), "streams")
    nullablePlayMetaDataAdapter = moshi.adapter<PlayMetaData?>(PlayMetaData::class.java,
        emptySet(), "metadata")
    nullablePlayerEventRequestApiModelAdapter =
        moshi.adapter<PlayerEventRequestApiModel?>(PlayerEventRequestApiModel::class.java,
            emptySet(), "playerEventRequest")
  }

  override fun fromJson(reader: JsonReader): PlayResultsApiModel {
    var session: String? = null
    var sessionId: String? = null
    var configurations: Configurations? = null
    var streams: List<PlayStream>? = null
    var metadata: PlayMetaData? = null
    var playerEventRequest: PlayerEventRequestApiModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options. If a key appears twice, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> session = nullableStringAdapter.fromJson(reader)
        1 -> sessionId = nullableStringAdapter.fromJson(reader)
        2 -> configurations = nullableConfigurationsAdapter.fromJson(reader)
        3 -> streams = nullableListOfPlayStreamAdapter.fromJson(reader)
        4 -> metadata = nullablePlayMetaDataAdapter.fromJson(reader)
        5 -> playerEventRequest = nullablePlayerEventRequestApiModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlayResultsApiModel(
        session = session,
        sessionId = sessionId,
        configurations = configurations,
        streams = streams,
        metadata = metadata,
        playerEventRequest = playerEventRequest
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlayResultsApiModel?) {
    // A null model is rejected here instead of being written as JSON null; callers that need nulls
    // must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each name is written even when its field is null. Whether that null then appears in the
    // output depends on the writer's null-serialization setting.
    writer.name("session")
    nullableStringAdapter.toJson(writer, value_.session)
    writer.name("sessionId")
    nullableStringAdapter.toJson(writer, value_.sessionId)
    writer.name("configurations")
    nullableConfigurationsAdapter.toJson(writer, value_.configurations)
    writer.name("streams")
    nullableListOfPlayStreamAdapter.toJson(writer, value_.streams)
    writer.name("metadata")
    nullablePlayMetaDataAdapter.toJson(writer, value_.metadata)
    writer.name("playerEventRequest")
    nullablePlayerEventRequestApiModelAdapter.toJson(writer, value_.playerEventRequest)
    writer.endObject()
  }

  /**
   * Labels the adapter in logs and debug output.
   */
  override fun toString(): String = "GeneratedJsonAdapter(PlayResultsApiModel)"
}

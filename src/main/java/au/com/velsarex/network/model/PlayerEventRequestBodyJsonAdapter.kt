/*
 * Reads and writes PlayerEventRequestBody as a JSON object of eleven optional keys, passing each
 * value to a Moshi adapter for its type. fromJson tracks which keys appeared in an int bitmask.
 * When all eleven appeared it calls the ordinary constructor; otherwise it uses reflection to call
 * the Kotlin constructor that takes that mask and fills the missing parameters with their declared
 * defaults. That reflective constructor is looked up once and cached in a volatile field shared
 * across calls. toJson writes every key in declaration order.
 */
package au.com.velsarex.network.model

import au.com.velsarex.network.player.model.StreamRules
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlayerEventRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerEventRequestBody>() {
  override fun toString(): String = "GeneratedJsonAdapter(PlayerEventRequestBody)"

  /**
   * Each position in this list is the index matched in fromJson, and index n pairs with mask bit 1
   * shl n; for example, tenant is index 5 and bit 32.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventName", "originator", "originatorId",
      "subProfileId", "versions", "tenant", "logData", "client", "progress", "timestamp", "streamRules")

  /**
   * Shared by all seven String fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "eventName")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "versions")

  private val nullableClientAdapter: JsonAdapter<Client?> = moshi.adapter<Client?>(Client::class.java, emptySet(),
      "client")

  private val nullableProgressAdapter: JsonAdapter<Progress?> = moshi.adapter<Progress?>(Progress::class.java,
      emptySet(), "progress")

  private val nullableStreamRulesAdapter: JsonAdapter<StreamRules?> = moshi.adapter<StreamRules?>(StreamRules::class.java,
      emptySet(), "streamRules")

  @Volatile
  private var constructorRef: Constructor<PlayerEventRequestBody>? = null

  override fun fromJson(reader: JsonReader): PlayerEventRequestBody {
    var eventName: String? = null
    var originator: String? = null
    var originatorId: String? = null
    var subProfileId: String? = null
    var versions: List<String>? = null
    var tenant: String? = null
    var logData: String? = null
    var client: Client? = null
    var progress: Progress? = null
    var timestamp: String? = null
    var streamRules: StreamRules? = null
    // All 32 bits start set, and each key found clears its bit, so a bit still set in the low
    // eleven means that parameter should take its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventName = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null overrides the
          // "" default instead of being replaced by it.
          mask = mask and 1.inv()
        }
        1 -> {
          originator = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          originatorId = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          subProfileId = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          versions = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        5 -> {
          tenant = nullableStringAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }
        6 -> {
          logData = nullableStringAdapter.fromJson(reader)
          mask = mask and 64.inv()
        }
        7 -> {
          client = nullableClientAdapter.fromJson(reader)
          mask = mask and 128.inv()
        }
        8 -> {
          progress = nullableProgressAdapter.fromJson(reader)
          mask = mask and 256.inv()
        }
        9 -> {
          timestamp = nullableStringAdapter.fromJson(reader)
          mask = mask and 512.inv()
        }
        10 -> {
          streamRules = nullableStreamRulesAdapter.fromJson(reader)
          mask = mask and 1024.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2048 is ~2047, meaning all of the low eleven bits are cleared and every key was present.
    // For example, input with only eventName and versions leaves mask = -1 and ~1 and ~16 = -18,
    // so this test fails and the defaults path runs.
    if (mask == -2048) {
      return PlayerEventRequestBody(
          eventName = eventName,
          originator = originator,
          originatorId = originatorId,
          subProfileId = subProfileId,
          versions = versions,
          tenant = tenant,
          logData = logData,
          client = client,
          progress = progress,
          timestamp = timestamp,
          streamRules = streamRules
      )
    }
    // The parameter list mirrors the eleven properties, followed by the int mask and the
    // DefaultConstructorMarker type that Kotlin adds to constructors with default arguments.
    val localConstructor: Constructor<PlayerEventRequestBody> = this.constructorRef ?:
        PlayerEventRequestBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, List::class.java, String::class.java, String::class.java,
        Client::class.java, Progress::class.java, String::class.java, StreamRules::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask is passed unchanged and the marker argument is null; with a mask of -18 the
    // constructor keeps eventName and versions and uses the declared defaults for the other nine,
    // so originator becomes "" and client stays null.
    return localConstructor.newInstance(
        eventName,
        originator,
        originatorId,
        subProfileId,
        versions,
        tenant,
        logData,
        client,
        progress,
        timestamp,
        streamRules,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: PlayerEventRequestBody?) {
    // Writing a null body throws here; callers that want null output wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventName")
    nullableStringAdapter.toJson(writer, value.eventName)
    writer.name("originator")
    nullableStringAdapter.toJson(writer, value.originator)
    writer.name("originatorId")
    nullableStringAdapter.toJson(writer, value.originatorId)
    writer.name("subProfileId")
    nullableStringAdapter.toJson(writer, value.subProfileId)
    writer.name("versions")
    nullableListOfStringAdapter.toJson(writer, value.versions)
    writer.name("tenant")
    nullableStringAdapter.toJson(writer, value.tenant)
    writer.name("logData")
    nullableStringAdapter.toJson(writer, value.logData)
    writer.name("client")
    nullableClientAdapter.toJson(writer, value.client)
    writer.name("progress")
    nullableProgressAdapter.toJson(writer, value.progress)
    writer.name("timestamp")
    nullableStringAdapter.toJson(writer, value.timestamp)
    writer.name("streamRules")
    nullableStreamRulesAdapter.toJson(writer, value.streamRules)
    writer.endObject()
  }
}

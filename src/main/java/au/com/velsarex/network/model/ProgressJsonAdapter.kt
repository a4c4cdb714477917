/*
 * Converts Progress to and from JSON through Moshi, with each field handled by a type adapter
 * fetched once at construction. fromJson reads the object key by key and uses a bit mask to record
 * which of the eight properties appeared. If all of them appeared, it calls the primary
 * constructor; otherwise it calls Kotlin's synthetic defaults constructor by reflection, so the
 * missing properties take the defaults declared in Progress. toJson writes the eight names in
 * declaration order, and the writer's settings decide whether null values appear.
 */
package au.com.velsarex.network.model

import au.com.velsarex.network.player.model.VODPosition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

class ProgressJsonAdapter(moshi: Moshi) : JsonAdapter<Progress>() {
  /**
   * Option indexes 0 to 7 match the when branches and the mask bits in fromJson, so their order
   * must follow Progress's constructor parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assetId", "categoryId",
      "title", "playbackType", "assetType", "eventNumber", "vod", "live")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "assetId")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null becomes null rather than an
   * error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "eventNumber")

  private val nullableVODPositionAdapter: JsonAdapter<VODPosition?> =
      moshi.adapter(VODPosition::class.java, emptySet(), "vod")

  private val nullableLivePositionAdapter: JsonAdapter<LivePosition?> =
      moshi.adapter(LivePosition::class.java, emptySet(), "live")

  /**
   * Volatile makes the cached constructor visible across threads; if two threads race, both just
   * look it up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Progress>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Progress)"

  override fun fromJson(reader: JsonReader): Progress? {
    var assetId: String? = null
    var categoryId: String? = null
    var title: String? = null
    var playbackType: String? = null
    var assetType: String? = null
    var eventNumber: Int? = null
    var vod: VODPosition? = null
    var live: LivePosition? = null
    // A set bit marks a property absent from the JSON, which then takes its default value
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the name is not in options, so the unknown key and its whole value are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          assetId = nullableStringAdapter.fromJson(reader)
          // Clears bit 0; JSON holding only assetId and title leaves the mask at 0xfffffffa.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          categoryId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          playbackType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          assetType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          eventNumber = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          vod = nullableVODPositionAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          live = nullableLivePositionAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // The low eight bits are all clear only when every property appeared, so no default is needed.
    return if (mask == 0xffffff00.toInt()) {
      @Suppress("UNCHECKED_CAST")
      Progress(
          assetId = assetId,
          categoryId = categoryId,
          title = title,
          playbackType = playbackType,
          assetType = assetType,
          eventNumber = eventNumber,
          vod = vod,
          live = live
      )
    } else {
      // The synthetic constructor takes the eight properties, an int mask and a marker, and uses
      // the declared default for each set bit; with mask 0xfffffffa, categoryId, playbackType and
      // assetType become "", eventNumber becomes 1, and vod and live become null.
      val localConstructor: Constructor<Progress> = this.constructorRef ?:
          Progress::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
              VODPosition::class.java, LivePosition::class.java, Int::class.javaPrimitiveType,
              DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(assetId, categoryId, title, playbackType,
          assetType, eventNumber, vod, live, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Progress?) {
    if (value == null) {
      // This adapter rejects a null value; callers write nullable values through nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assetId")
    nullableStringAdapter.toJson(writer, value.assetId)
    writer.name("categoryId")
    nullableStringAdapter.toJson(writer, value.categoryId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("playbackType")
    nullableStringAdapter.toJson(writer, value.playbackType)
    writer.name("assetType")
    nullableStringAdapter.toJson(writer, value.assetType)
    writer.name("eventNumber")
    nullableIntAdapter.toJson(writer, value.eventNumber)
    writer.name("vod")
    nullableVODPositionAdapter.toJson(writer, value.vod)
    writer.name("live")
    nullableLivePositionAdapter.toJson(writer, value.live)
    writer.endObject()
  }
}

/*
 * Converts ContentData to and from JSON with Moshi, handing each nested value to an adapter taken
 * from the Moshi instance at construction. fromJson accepts keys in any order by matching them
 * against a fixed option list, and records in a bitmask which of the seven fields appeared; toJson
 * writes all seven in a fixed order. Two JSON names differ from their property names:
 * "clickthrough" maps to clickThrough and "links" maps to contentLinks. When any field is missing,
 * fromJson builds the object through a constructor found by reflection, which is cached in shared
 * state across calls.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ContentDataJsonAdapter(moshi: Moshi) : JsonAdapter<ContentData>() {
  /**
   * The order here matters, because selectName returns the position of the matched name and the
   * cases in fromJson depend on those positions. Reordering this list means renumbering both the
   * cases and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clickthrough", "contentDisplay",
      "contentType", "playback", "id", "links", "type")

  private val nullableClickThroughAdapter: JsonAdapter<ClickThrough?> =
      moshi.adapter(ClickThrough::class.java, emptySet(), "clickThrough")

  private val nullableContentDisplayAdapter: JsonAdapter<ContentDisplay?> =
      moshi.adapter(ContentDisplay::class.java, emptySet(), "contentDisplay")

  /**
   * contentType, id and type all share this one String adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentType")

  private val nullablePlayBackAdapter: JsonAdapter<PlayBack?> = moshi.adapter(PlayBack::class.java,
      emptySet(), "playback")

  private val nullableContentLinksAdapter: JsonAdapter<ContentLinks?> =
      moshi.adapter(ContentLinks::class.java, emptySet(), "contentLinks")

  /**
   * The field is volatile so that a constructor cached by one thread is visible to other threads.
   * If two threads miss the cache at the same time, each looks the constructor up and the last
   * write wins.
   */
  @Volatile
  private var constructorRef: Constructor<ContentData>? = null

  override fun fromJson(reader: JsonReader): ContentData {
    var clickThrough: ClickThrough? = null
    var contentDisplay: ContentDisplay? = null
    var contentType: String? = null
    var playback: PlayBack? = null
    var id: String? = null
    var contentLinks: ContentLinks? = null
    var type: String? = null
    // Each bit still set marks a field absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          clickThrough = nullableClickThroughAdapter.fromJson(reader)
          // Bit i matches option index i. Clearing the bit marks the key as present even when its
          // value is JSON null, so an explicit null replaces the default while an absent key keeps
          // it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentDisplay = nullableContentDisplayAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          contentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          playback = nullablePlayBackAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          contentLinks = nullableContentLinksAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all seven low bits are cleared, only the high bits remain: -1 with bits 0 to 6 cleared
    // is 0xffffff80. In that case every value came from the JSON and the plain constructor is
    // used.
    if (mask0 == 0xffffff80.toInt()) {
      return ContentData(
          clickThrough = clickThrough,
          contentDisplay = contentDisplay,
          contentType = contentType,
          playback = playback,
          id = id,
          contentLinks = contentLinks,
          type = type
      )
    } else {
      // Missing fields fall back to the constructor's default values.
      val localConstructor: Constructor<ContentData> = this.constructorRef
          ?: ContentData::class.java.getDeclaredConstructor(ClickThrough::class.java,
              ContentDisplay::class.java, String::class.java, PlayBack::class.java,
              String::class.java, ContentLinks::class.java, String::class.java,
              Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
              .also { this.constructorRef = it }
      // The synthetic default-argument constructor takes the mask as its Int argument, and each
      // set bit tells it to use the default for that parameter. For example, if only "id" was
      // absent, bit 4 stays set and mask0 is 0xffffff90. The trailing null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          clickThrough,
          contentDisplay,
          contentType,
          playback,
          id,
          contentLinks,
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ContentData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under their JSON names rather than their property names, so output read
    // back by fromJson maps each value to the same property.
    writer.beginObject()
    writer.name("clickthrough")
    nullableClickThroughAdapter.toJson(writer, value.clickThrough)
    writer.name("contentDisplay")
    nullableContentDisplayAdapter.toJson(writer, value.contentDisplay)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value.contentType)
    writer.name("playback")
    nullablePlayBackAdapter.toJson(writer, value.playback)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("links")
    nullableContentLinksAdapter.toJson(writer, value.contentLinks)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ContentData").append(')')
  }
}

/*
 * Converts RateUs to and from JSON through Moshi for its four properties: duration, buffer,
 * promptShortDelay and promptLongDelay. fromJson clears one mask bit for each key it finds. When
 * all four keys are present it builds RateUs directly; otherwise it calls the synthetic defaults
 * constructor, found once by reflection and cached, so absent keys take RateUs's declared
 * defaults. toJson writes the four names in a fixed order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

class RateUsJsonAdapter(moshi: Moshi) : JsonAdapter<RateUs>() {
  /**
   * Option indexes 0 to 3 match the when branches and the mask bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration",
      "buffer", "promptShortDelay", "promptLongDelay")

  /**
   * The same boxed Long adapter reads duration and both delays, so a JSON null gives null for each
   * of them.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "duration")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "buffer")

  @Volatile
  private var constructorRef: Constructor<RateUs>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RateUs)"

  override fun fromJson(reader: JsonReader): RateUs? {
    var duration: Long? = null
    var buffer: Float? = null
    var promptShortDelay: Long? = null
    var promptLongDelay: Long? = null
    // A set bit marks a property absent from the JSON, which then takes its default value
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          duration = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          buffer = nullableFloatAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          promptShortDelay = nullableLongAdapter.fromJson(reader)
          // JSON holding only duration and promptShortDelay ends with mask 0xfffffffa, so buffer
          // and promptLongDelay take their defaults.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          promptLongDelay = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // The low four bits are all clear only when every property was present in the JSON.
    return if (mask == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      RateUs(
          duration = duration,
          buffer = buffer,
          promptShortDelay = promptShortDelay,
          promptLongDelay = promptLongDelay
      )
    } else {
      // The synthetic constructor's parameters are the four properties, the int mask and a marker,
      // to which null is passed.
      val localConstructor: Constructor<RateUs> = this.constructorRef ?:
          RateUs::class.java.getDeclaredConstructor(Long::class.javaObjectType,
              Float::class.javaObjectType, Long::class.javaObjectType,
              Long::class.javaObjectType, Int::class.javaPrimitiveType,
              DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(duration, buffer, promptShortDelay,
          promptLongDelay, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RateUs?) {
    // This adapter rejects a null value; callers write nullable values through nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    nullableLongAdapter.toJson(writer, value.duration)
    writer.name("buffer")
    nullableFloatAdapter.toJson(writer, value.buffer)
    writer.name("promptShortDelay")
    nullableLongAdapter.toJson(writer, value.promptShortDelay)
    writer.name("promptLongDelay")
    nullableLongAdapter.toJson(writer, value.promptLongDelay)
    writer.endObject()
  }
}

/*
 * Converts PlayerEventErrorBody to and from a JSON object with the keys title, detail and code.
 * fromJson reads the known keys and skips unknown ones. It clears one mask bit per key found, then
 * either builds the object directly or, when any key was missing, reflectively calls the defaults
 * constructor so the missing fields become empty strings. toJson always writes the three keys in a
 * fixed order.
 */
package au.com.velsarex.network.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [PlayerEventErrorBody].
 *
 * @param moshi A [Moshi] instance which can create adapters for nested types.
 */
@Suppress(
    "unused", "DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "SpellCheckingInspection",
    "LocalVariableName"
)
class PlayerEventErrorBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerEventErrorBody>() {

    /**
     * Names are indexed 0, 1, 2 to match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "detail", "code")

    /**
     * Shared by all three fields, since each is a nullable string.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Looked up at most once per adapter in normal use and then reused; volatile so other threads
     * see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<PlayerEventErrorBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PlayerEventErrorBody)"

    override fun fromJson(reader: JsonReader): PlayerEventErrorBody {
        var title: String? = null
        var detail: String? = null
        var code: String? = null
        // Bits 0, 1 and 2 stand for title, detail and code; a key present with a JSON null still
        // clears its bit and keeps the null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    detail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared. Example: an object with only code
        // gives 0xfffffffb, so title and detail take their empty-string defaults through the
        // reflective path.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PlayerEventErrorBody(
                title = title,
                detail = detail,
                code = code
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PlayerEventErrorBody> = this.constructorRef ?:
                PlayerEventErrorBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The set bits in the mask tell the defaults constructor which parameters to replace
            // with defaults; the final null fills the marker argument.
            localConstructor.newInstance(
                title,
                detail,
                code,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected outright, while null fields are passed on and left to the writer's
     * null handling.
     */
    override fun toJson(writer: JsonWriter, value: PlayerEventErrorBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value.detail)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}

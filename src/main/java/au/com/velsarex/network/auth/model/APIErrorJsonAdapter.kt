/*
 * Converts APIError to and from a JSON object with the keys title, status, detail, code and
 * message. fromJson records in a bit mask which keys it met. If it met all five, it calls the
 * constructor directly. If not, it reflectively calls the Kotlin defaults constructor, so absent
 * keys get their declared defaults. toJson writes all five keys every time.
 */
package au.com.velsarex.network.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [APIError].
 *
 * @param moshi A [Moshi] instance which can create adapters for nested types.
 */
@Suppress(
    "unused", "DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "SpellCheckingInspection",
    "LocalVariableName"
)
class APIErrorJsonAdapter(moshi: Moshi) : JsonAdapter<APIError>() {
    /**
     * The index of each name here is the branch number used in fromJson, so the order must match
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "status", "detail", "code", "message")

    /**
     * One nullable string adapter serves all four string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    /**
     * Volatile so that a constructor found by one thread is seen by others; two threads racing may
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<APIError>? = null

    override fun toString(): String = "GeneratedJsonAdapter(APIError)"

    override fun fromJson(reader: JsonReader): APIError {
        var title: String? = null
        var status: Int? = null
        var detail: String? = null
        var code: String? = null
        var message: String? = null
        // Every bit starts set, and each key found clears its own bit (title bit 0 through message
        // bit 4). A JSON null still clears the bit, so an explicit null stays null instead of
        // becoming the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    detail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning all five keys were present. For
        // example, JSON with only title and status leaves 0xfffffffc, so the defaults path runs
        // and detail, code and message become empty strings.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            APIError(
                title = title,
                status = status,
                detail = detail,
                code = code,
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<APIError> = this.constructorRef ?:
                APIError::class.java.getDeclaredConstructor(String::class.java, Integer::class.java, String::class.java,
                    String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The defaults constructor treats each set bit in the mask as "use this parameter's
            // default" and ignores the value passed for it; the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                title,
                status,
                detail,
                code,
                message,
                mask0,
                null
            )
        }
    }

    /**
     * Null fields are handed to the writer as null; whether the key then appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: APIError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value.detail)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}

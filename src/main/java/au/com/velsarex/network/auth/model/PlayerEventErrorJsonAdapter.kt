/*
 * Converts PlayerEventError to and from a JSON object with a single errors key that holds an array
 * of error bodies. Each element is decoded by the PlayerEventErrorBody adapter that Moshi
 * supplies. A missing errors key yields the default empty list through the reflective defaults
 * constructor. An explicit null is rejected.
 */
package au.com.velsarex.network.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [PlayerEventError].
 *
 * @param moshi A [Moshi] instance which can create adapters for nested types.
 */
@Suppress(
    "unused", "DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "SpellCheckingInspection",
    "LocalVariableName"
)
class PlayerEventErrorJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerEventError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * Built for the parameterized List<PlayerEventErrorBody> type, so Moshi returns a list adapter
     * that delegates each element to the body adapter.
     */
    private val listOfPlayerEventErrorBodyAdapter: JsonAdapter<List<PlayerEventErrorBody>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlayerEventErrorBody::class.java), emptySet(),
            "errors")

    @Volatile
    private var constructorRef: Constructor<PlayerEventError>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PlayerEventError)"

    override fun fromJson(reader: JsonReader): PlayerEventError {
        var errors: List<PlayerEventErrorBody>? = null
        // Only bit 0 is used, standing for the errors key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errors = listOfPlayerEventErrorBodyAdapter.fromJson(reader)
                    // The field is non-null in Kotlin, so an explicit JSON null fails here rather
                    // than falling back to the empty-list default.
                    if (errors == null) {
                        throw Util.unexpectedNull("errors", "errors", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means errors was present and non-null, which makes the cast safe to pass to
        // the constructor; otherwise errors is still null and the defaults constructor replaces it
        // with an empty list.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PlayerEventError(
                errors = errors as List<PlayerEventErrorBody>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PlayerEventError> = this.constructorRef ?:
                PlayerEventError::class.java.getDeclaredConstructor(List::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Passing the mask with bit 0 set tells the constructor to ignore the null errors
            // argument and use emptyList().
            localConstructor.newInstance(
                errors,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes the errors key, and an empty list is written as an empty array.
     */
    override fun toJson(writer: JsonWriter, value: PlayerEventError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfPlayerEventErrorBodyAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}

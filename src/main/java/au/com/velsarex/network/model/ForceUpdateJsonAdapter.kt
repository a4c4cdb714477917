/*
 * Converts a six-field ForceUpdate JSON object to and from the model with Moshi. fromJson reads
 * names through a prebuilt options table and rejects JSON null for every field. It also tracks in
 * a bitmask which fields appeared. When all six appear it calls the primary constructor; otherwise
 * it calls a defaults-aware constructor found by reflection and cached in constructorRef. toJson
 * writes all six fields in a fixed order, and one Int adapter and one String adapter are shared
 * across the fields.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForceUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<ForceUpdate>() {
    @Volatile
    private var constructorRef: Constructor<ForceUpdate>? = null

    /**
     * The index order here fixes the numbers selectName returns in fromJson, so the cases 0 to 5
     * and the bit positions depend on it. The second JSON key is spelled androidtvMinVersion,
     * unlike the property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "androidMinVersion",
            "androidtvMinVersion",
            "title",
            "detail",
            "button",
            "playStoreUrl")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "androidMinVersion")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    override fun fromJson(reader: JsonReader): ForceUpdate {
        // Both Int locals start at 0 rather than null, so the reflective call gets a non-null Int
        // even when a key was absent. The bit left set in mask0 then makes the constructor use the
        // default instead of that 0.
        var androidMinVersion: Int? = 0
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        var title: String? = null
        var detail: String? = null
        var button: String? = null
        var playStoreUrl: String? = null
        var androidTvMinVersion: Int? = androidMinVersion
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    androidMinVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidMinVersion",
                            "androidMinVersion", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    androidTvMinVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidTvMinVersion",
                            "androidtvMinVersion", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail",
                            reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    button = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button", "button",
                            reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    playStoreUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("playStoreUrl", "playStoreUrl", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all six low bits turns -1 into -64 (binary ...11000000). For example, if only
        // title is absent, bit 0x4 stays set, mask0 is -60, and the else branch runs.
        if (mask0 == -64) {
            // All properties were present, so the primary constructor can be used
            return ForceUpdate(androidMinVersion as Int,
                    androidTvMinVersion as Int,
                    title as String,
                    detail as String,
                    button as String,
                    playStoreUrl as String)
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor: Constructor<ForceUpdate> = this.constructorRef
                    ?: ForceUpdate::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter. The set bits in
            // mask0 choose which arguments are replaced by defaults.
            return localConstructor.newInstance(androidMinVersion, androidTvMinVersion, title, detail,
                    button, playStoreUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ForceUpdate?) {
        // A null ForceUpdate is rejected here instead of being written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("androidMinVersion")
        intAdapter.toJson(writer, value.androidMinVersion)
        writer.name("androidtvMinVersion")
        intAdapter.toJson(writer, value.androidTvMinVersion)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("detail")
        stringAdapter.toJson(writer, value.detail)
        writer.name("button")
        stringAdapter.toJson(writer, value.button)
        writer.name("playStoreUrl")
        stringAdapter.toJson(writer, value.playStoreUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ForceUpdate)"
    }
}

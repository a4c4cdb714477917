/*
 * Converts Content objects to and from JSON with Moshi, using one adapter per property type built
 * at construction. fromJson matches keys against an eight-name table and clears one mask bit for
 * each key it sees. It uses the ordinary constructor only when all eight keys were present;
 * otherwise it calls a cached, reflected Kotlin defaults constructor with the mask, so absent
 * properties get their defaults. toJson writes the same eight keys.
 */
package au.com.velsarex.network.model.home

import category.CategoryType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Content>() {
    /**
     * The JSON key "data" at index 2 maps to the contentData property, both here and in toJson, so
     * renaming either side breaks the round trip.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "contentType", "links", "data", "posX", "posY", "categoryLabel", "categoryType",
        "categoryInfo"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentType")

    private val nullableLinksAdapter: JsonAdapter<Links?> =
        moshi.adapter(Links::class.java, emptySet(), "links")

    /**
     * "contentData" is the property name; the JSON key is "data".
     */
    private val nullableContentDataAdapter: JsonAdapter<ContentData?> =
        moshi.adapter(ContentData::class.java, emptySet(), "contentData")

    /**
     * Int::class.java is the primitive int, and posX and posY share this adapter; fromJson rejects
     * a null result for either one.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "posX")

    /**
     * Kept apart from nullableStringAdapter because categoryLabel is non-null: a null result
     * throws, while a missing key only leaves bit 5 set so the default applies.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "categoryLabel")

    private val nullableCategoryTypeAdapter: JsonAdapter<CategoryType?> =
        moshi.adapter(CategoryType::class.java, emptySet(), "categoryType")

    private val nullableCategoryInfoAdapter: JsonAdapter<CategoryInfo?> =
        moshi.adapter(CategoryInfo::class.java, emptySet(), "categoryInfo")

    @Volatile
    private var constructorRef: Constructor<Content>? = null

    override fun fromJson(reader: JsonReader): Content? {
        var mask0 = -1
        var contentType: String? = null
        var links: Links? = null
        var contentData: ContentData? = null
        // The 0 values are placeholders; if a key is absent, its set bit makes the constructor use
        // the declared default instead.
        var posX: Int = 0
        var posY: Int = 0
        var categoryLabel: String? = null
        var categoryType: CategoryType? = null
        var categoryInfo: CategoryInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    contentType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    links = this.nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    contentData = this.nullableContentDataAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    posX = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("posX", "posX", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    posY = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("posY", "posY", reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    categoryLabel = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "categoryLabel",
                            "categoryLabel", reader
                        )
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    categoryType = this.nullableCategoryTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    categoryInfo = this.nullableCategoryInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }

        // -256 is 0xFFFFFF00, with exactly bits 0–7 cleared, so the direct path needs all eight
        // keys. Example: a body missing posY leaves bit 16 set, giving -240 and the else branch.
        reader.endObject()
        // Every property was read, so the primary constructor can be used
        if (mask0 == -256) {
            // categoryLabel is only String? locally; reaching here means key 5 was read and
            // stringAdapter's null check passed, so the cast holds.
            return Content(
                contentType, links, contentData, posX, posY,
                categoryLabel as String,
                categoryType, categoryInfo
            )
        } else {
            // Integer.TYPE is the primitive int, matching posX, posY and the trailing mask
            // parameter of the defaults constructor; the lookup happens once and is then reused
            // from constructorRef.
            val localConstructor: Constructor<Content> = this.constructorRef ?: Content::class.java.getDeclaredConstructor(
                String::class.java,
                Links::class.java,
                ContentData::class.java,
                Integer.TYPE,
                Integer.TYPE,
                String::class.java,
                CategoryType::class.java,
                CategoryInfo::class.java,
                Integer.TYPE,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            // categoryLabel may still be null here, but then its bit is set and the constructor
            // uses the default in its place.
            return localConstructor.newInstance(
                contentType, links, contentData, posX, posY, categoryLabel, categoryType,
                categoryInfo, mask0, null as DefaultConstructorMarker?
            )
        }
    }

    /**
     * Writes all eight properties in table order, with contentData under "data"; a null Content is
     * refused.
     */
    override fun toJson(writer: JsonWriter, value: Content?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("contentType")
            this.nullableStringAdapter.toJson(writer, value.contentType)
            writer.name("links")
            this.nullableLinksAdapter.toJson(writer, value.links)
            writer.name("data")
            this.nullableContentDataAdapter.toJson(writer, value.contentData)
            writer.name("posX")
            this.intAdapter.toJson(writer, value.posX)
            writer.name("posY")
            this.intAdapter.toJson(writer, value.posY)
            writer.name("categoryLabel")
            this.stringAdapter.toJson(writer, value.categoryLabel)
            writer.name("categoryType")
            this.nullableCategoryTypeAdapter.toJson(writer, value.categoryType)
            writer.name("categoryInfo")
            this.nullableCategoryInfoAdapter.toJson(writer, value.categoryInfo)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Content)"
    }
}

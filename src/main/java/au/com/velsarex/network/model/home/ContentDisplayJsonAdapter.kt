/*
 * Converts ContentDisplay objects to and from JSON with Moshi, passing each property to an adapter
 * for its type that is built once in the constructor. Reading checks each key against a fixed name
 * table and records in an int bitmask which keys appeared. It then builds the instance with the
 * ordinary constructor, or with a Kotlin default-arguments constructor that is found by reflection
 * once and cached. Writing emits the same nineteen keys in table order.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class ContentDisplayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentDisplay>() {
    /**
     * The order of these keys sets the indices that selectName returns and that the when branches
     * in fromJson match on, so inserting or reordering a name shifts every later branch and the
     * bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "castCrew", "colourThemes", "editorialLabel", "images", "resolution", "infoLine",
        "synopsis", "headline", "headlineTag", "showHeadlineIcon", "resume", "tagLabel", "tagLine",
        "tags", "title", "type", "overlay", "startTimestamp", "shouldDisplayUpsell"
    )

    private val nullableListOfCastCrewAdapter: JsonAdapter<List<CastCrew>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CastCrew::class.java),
            emptySet(), "castCrew"
        )

    private val nullableColourThemesAdapter: JsonAdapter<ColourThemes?> =
        moshi.adapter(ColourThemes::class.java, emptySet(), "colourThemes")

    /**
     * One String? adapter serves every string field (editorialLabel, resolution, synopsis,
     * headline, headlineTag, tagLine, type, overlay, startTimestamp); the name passed is just the
     * first field that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "editorialLabel")

    private val nullableImagesAdapter: JsonAdapter<Images?> =
        moshi.adapter(Images::class.java, emptySet(), "images")

    private val nullableListOfInfoLineAdapter: JsonAdapter<List<InfoLine>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InfoLine::class.java),
            emptySet(), "infoLine"
        )

    /**
     * javaObjectType asks for the boxed Boolean, so showHeadlineIcon can come back as null;
     * booleanAdapter below uses the primitive type, and fromJson treats its result as required.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(),
            "showHeadlineIcon"
        )

    private val nullableResumeAdapter: JsonAdapter<Resume?> =
        moshi.adapter(Resume::class.java, emptySet(), "resume")

    private val nullableTagLabelAdapter: JsonAdapter<TagLabel?> =
        moshi.adapter(TagLabel::class.java, emptySet(), "tagLabel")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "tags"
        )

    private val nullableTitleAdapter: JsonAdapter<Title?> =
        moshi.adapter(Title::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "shouldDisplayUpsell")

    @Volatile
    private var constructorRef: Constructor<ContentDisplay>? = null

    /**
     * Unknown keys are skipped and a repeated key overwrites the earlier value; keys that never
     * appear leave their locals at null or false for the mask to handle.
     */
    override fun fromJson(reader: JsonReader): ContentDisplay? {
        // All bits start set, meaning "use the default"; reading key i clears bit 1 shl i.
        // Example: a body with only castCrew and title clears 1 and 16384, leaving -16386.
        var mask0 = -1
        var shouldDisplayUpsell: Boolean = false
        var castCrew: List<CastCrew>? = null
        var colourThemes: ColourThemes? = null
        var editorialLabel: String? = null
        var images: Images? = null
        var resolution: String? = null
        var infoLine: List<InfoLine>? = null
        var synopsis: String? = null
        var headline: String? = null
        var headlineTag: String? = null
        var showHeadlineIcon: Boolean? = null
        var resume: Resume? = null
        var tagLabel: TagLabel? = null
        var tagLine: String? = null
        var tags: List<String>? = null
        var title: Title? = null
        var type: String? = null
        var overlay: String? = null
        var startTimestamp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName gives -1 for names outside options; both the name and its whole
                    // value, nested objects included, must be consumed or the reader stays
                    // mid-object.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    castCrew = this.nullableListOfCastCrewAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    colourThemes = this.nullableColourThemesAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    editorialLabel = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    images = this.nullableImagesAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    resolution = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    infoLine = this.nullableListOfInfoLineAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    synopsis = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    headline = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    headlineTag = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    showHeadlineIcon = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    resume = this.nullableResumeAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    tagLabel = this.nullableTagLabelAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    tagLine = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    tags = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {
                    title = this.nullableTitleAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }

                15 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }

                16 -> {
                    overlay = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }

                // No bit is cleared here, so bit 17 (131072) stays set whether or not
                // startTimestamp appeared; the equality check below allows for that.
                17 -> {
                    startTimestamp = this.nullableStringAdapter.fromJson(reader)
                }

                18 -> {
                    // A null result is rejected through Util.unexpectedNull instead of being
                    // stored; an absent key is not an error and just leaves bit 18 set.
                    shouldDisplayUpsell = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "shouldDisplayUpsell", "shouldDisplayUpsell",
                            reader
                        )
                    mask0 = mask0 and 262144.inv()
                }
            }
        }

        // -393216 is 0xFFFA0000: bits 0–16 and 18 cleared, bit 17 set. The ordinary constructor
        // therefore runs only when every key except startTimestamp appeared.
        reader.endObject()
        // Every property with a default value was read, so the primary constructor can be used
        if (mask0 == -393216) {
            @Suppress("UNCHECKED_CAST")
            return ContentDisplay(
                castCrew, colourThemes, editorialLabel, images, resolution, infoLine, synopsis,
                headline, headlineTag, showHeadlineIcon, resume, tagLabel, tagLine, tags, title,
                type, overlay, startTimestamp, shouldDisplayUpsell
            )
        } else {
            // The parameter types must match ContentDisplay's constructor exactly: boxed Boolean
            // for showHeadlineIcon, primitive boolean for shouldDisplayUpsell, then the Int mask
            // and the marker that Kotlin's default-arguments constructor adds.
            val localConstructor: Constructor<ContentDisplay> = this.constructorRef ?: ContentDisplay::class.java.getDeclaredConstructor(
                List::class.java,
                ColourThemes::class.java,
                String::class.java,
                Images::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Resume::class.java,
                TagLabel::class.java,
                String::class.java,
                List::class.java,
                Title::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with their defaults. Example:
            // with only "resume" missing, mask0 is -393216 + 1024 = -392192, so the null resume
            // argument gives way to its default.
            return localConstructor.newInstance(
                castCrew, colourThemes, editorialLabel, images, resolution, infoLine, synopsis,
                headline, headlineTag, showHeadlineIcon, resume, tagLabel, tagLine, tags, title,
                type, overlay, startTimestamp, shouldDisplayUpsell, mask0, null as DefaultConstructorMarker?
            )
        }
    }

    /**
     * A null value is refused rather than written as JSON null; otherwise every property goes out
     * under the key that fromJson reads, through the adapter for its type.
     */
    override fun toJson(writer: JsonWriter, value: ContentDisplay?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("castCrew")
            this.nullableListOfCastCrewAdapter.toJson(writer, value.castCrew)
            writer.name("colourThemes")
            this.nullableColourThemesAdapter.toJson(writer, value.colourThemes)
            writer.name("editorialLabel")
            this.nullableStringAdapter.toJson(writer, value.editorialLabel)
            writer.name("images")
            this.nullableImagesAdapter.toJson(writer, value.images)
            writer.name("resolution")
            this.nullableStringAdapter.toJson(writer, value.resolution)
            writer.name("infoLine")
            this.nullableListOfInfoLineAdapter.toJson(writer, value.infoLine)
            writer.name("synopsis")
            this.nullableStringAdapter.toJson(writer, value.synopsis)
            writer.name("headline")
            this.nullableStringAdapter.toJson(writer, value.headline)
            writer.name("headlineTag")
            this.nullableStringAdapter.toJson(writer, value.headlineTag)
            writer.name("showHeadlineIcon")
            this.nullableBooleanAdapter.toJson(writer, value.showHeadlineIcon)
            writer.name("resume")
            this.nullableResumeAdapter.toJson(writer, value.resume)
            writer.name("tagLabel")
            this.nullableTagLabelAdapter.toJson(writer, value.tagLabel)
            writer.name("tagLine")
            this.nullableStringAdapter.toJson(writer, value.tagLine)
            writer.name("tags")
            this.nullableListOfStringAdapter.toJson(writer, value.tags)
            writer.name("title")
            this.nullableTitleAdapter.toJson(writer, value.title)
            writer.name("type")
            this.nullableStringAdapter.toJson(writer, value.type)
            writer.name("overlay")
            this.nullableStringAdapter.toJson(writer, value.overlay)
            writer.name("startTimestamp")
            this.nullableStringAdapter.toJson(writer, value.startTimestamp)
            writer.name("shouldDisplayUpsell")
            this.booleanAdapter.toJson(writer, value.shouldDisplayUpsell)
            writer.endObject()
        }
    }

    /**
     * Names the adapter by the type it handles when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ContentDisplay)"
    }
}

/*
 * Turns layout strings from JSON into CarouselType values for Moshi and collapses every unlisted
 * layout into UNKNOWN; writing uses the enum's toString().
 */
package app.json

import app.content.model.CarouselType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class LayoutTypeJsonAdapter : JsonAdapter<CarouselType>() {

    override fun fromJson(reader: JsonReader): CarouselType {
        val item = reader.nextString()
        // Names differ from the constants: "generic-carousel" gives STANDARD and "grid-double"
        // gives STANDARD_GRID, while "sub-genre-menu" with a hyphen gives UNKNOWN.
        return when(item) {
            "hero-carousel" -> CarouselType.HERO
            "generic-carousel" -> CarouselType.STANDARD
            "generic-carousel-tabbed" -> CarouselType.STANDARD_TABBED
            "grid-double" -> CarouselType.STANDARD_GRID
            "synopsis-carousel-tabbed" -> CarouselType.SYNOPOSIS_TABBED
            "tags" -> CarouselType.TAGS
            "genre-menu" -> CarouselType.GENRE
            "genre-menu-sticky" -> CarouselType.GENRE_STICKY
            "sub_genre-menu" -> CarouselType.SUB_GENRE
            "synopsis-carousel" -> CarouselType.SYNOPOSIS_CAROUSEL
            "hero-next" -> CarouselType.HERO_NEXT
            else -> CarouselType.UNKNOWN
        }
    }


    /**
     * Writes value.toString(), not the layout string that was read.
     */
    override fun toJson(writer: JsonWriter, value: CarouselType?) {
        writer.value(value.toString())
    }


}

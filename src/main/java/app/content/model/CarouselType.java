/*
 * Names the carousel layouts a content payload can request. Moshi turns each annotated JSON string
 * into its constant, so "hero-carousel" becomes HERO and "grid-double" becomes STANDARD_GRID.
 */
package app.content.model;

import com.squareup.moshi.Json;

public enum CarouselType {
    @Json(name = "hero-carousel")
    HERO,
    @Json(name = "hero-next")
    HERO_NEXT,
    @Json(name = "generic-carousel")
    STANDARD,
    @Json(name = "grid-double")
    STANDARD_GRID,
    @Json(name = "generic-carousel-tabbed")
    STANDARD_TABBED,
    @Json(name = "genre-menu")
    GENRE,
    @Json(name = "genre-menu-sticky")
    GENRE_STICKY,
    @Json(name = "sub_genre-menu")
    SUB_GENRE,
    @Json(name = "synopsis-carousel")
    SYNOPOSIS_CAROUSEL,
    @Json(name = "synopsis-carousel-tabbed")
    SYNOPOSIS_TABBED,
    @Json(name = "tags")
    TAGS,
    UNKNOWN
}

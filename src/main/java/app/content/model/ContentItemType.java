/*
 * Lists content item kinds for Moshi. Each constant stores a title equal to its JSON name, so
 * getTitle returns the wire form; MOVIES_GENRE, for example, gives "movies-genre".
 */
package app.content.model;

import com.squareup.moshi.Json;

public enum ContentItemType {
    @Json(name = "show")
    SHOW("show"),
    @Json(name = "asset")
    ASSET("asset"),
    @Json(name = "shows-genre")
    SHOWS_GENRE("shows-genre"),
    @Json(name = "movies-genre")
    MOVIES_GENRE("movies-genre"),
    @Json(name = "kids-genre")
    KIDS_GENRE("kids-genre"),
    @Json(name = "shows-asset")
    SHOWS_ASSET("shows-asset"),
    @Json(name = "movies-asset")
    MOVIES_ASSET("movies-asset"),
    @Json(name = "collection")
    COLLECTION("collection"),
    @Json(name = "video")
    VIDEO("video"),
    UNKNOWN("unknown");

    private final String title;

    ContentItemType(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}

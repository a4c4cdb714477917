/*
 * Names navigation section kinds read from JSON by Moshi. "soon" maps to COMINGSOON and
 * "surpriseMe" to SURPRISEME.
 */
package app.content.model;

import com.squareup.moshi.Json;

public enum NavSectionType {
    @Json(name = "main")
    MAIN,
    @Json(name = "trailer")
    TRAILER,
    @Json(name = "resume")
    RESUME,
    @Json(name = "watchlist")
    WATCHLIST,
    @Json(name = "soon")
    COMINGSOON,
    @Json(name = "surpriseMe")
    SURPRISEME,
    @Json(name = "live")
    LIVE,
    @Json(name = "start")
    START,
    MORE,
    UPNEXT,
    UNKNOWN
}

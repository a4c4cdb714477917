/*
 * Maps the JSON size strings "large", "medium" and "small" to constants, and UNKNOWN has no JSON
 * name.
 */
package app.content.model;

import com.squareup.moshi.Json;

public enum ImageSize {
    @Json(name = "large")
    LARGE,
    @Json(name = "medium")
    MEDIUM,
    @Json(name = "small")
    SMALL,
    UNKNOWN
}

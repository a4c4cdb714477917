/*
 * Moshi maps the JSON strings "rating" and "warning" to alert constants, and UNKNOWN has no @Json
 * name.
 */
package app.content.model;

import com.squareup.moshi.Json;

public enum AlertType {
    @Json(name = "rating")
    RATING,
    @Json(name = "warning")
    WARNING,
    UNKNOWN
}

/*
 * Maps action type strings to NavSectionType when Moshi reads JSON, and writes the enum's
 * toString() back when it writes.
 */
package app.json

import app.content.model.NavSectionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ActionTypeJsonAdapter : JsonAdapter<NavSectionType>() {

    override fun fromJson(reader: JsonReader): NavSectionType {
        val item = reader.nextString()
        // Matching is exact and case-sensitive, so "Live" falls to UNKNOWN; both "comingsoon" and
        // "soon" give COMINGSOON.
        return when(item) {
            "main" -> NavSectionType.MAIN
            "start" -> NavSectionType.START
            "live" -> NavSectionType.LIVE
            "comingsoon" -> NavSectionType.COMINGSOON
            "soon" -> NavSectionType.COMINGSOON
            "watchlist" -> NavSectionType.WATCHLIST
            "resume" -> NavSectionType.RESUME
            "trailer" -> NavSectionType.TRAILER
            "surpriseMe" -> NavSectionType.SURPRISEME

            else -> NavSectionType.UNKNOWN
        }
    }


    /**
     * Writes value.toString() instead of reversing the table in fromJson.
     */
    override fun toJson(writer: JsonWriter, value: NavSectionType?) {
        writer.value(value.toString())
    }


}

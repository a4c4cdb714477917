package utils

import org.json.JSONArray
import org.json.JSONObject

/** This object as a map; nested objects and arrays become maps and lists, JSON null becomes null. */
fun JSONObject.toMap(): Map<String, Any?> =
    keys().asSequence().associateWith { key -> unwrap(get(key)) }

private fun unwrap(value: Any?): Any? = when (value) {
    JSONObject.NULL -> null
    is JSONObject -> value.toMap()
    is JSONArray -> (0 until value.length()).map { unwrap(value.get(it)) }
    else -> value
}

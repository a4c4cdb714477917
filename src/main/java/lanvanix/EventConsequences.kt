/*
 * Reads rule-consequence fields from an Adobe Mobile Event's data. The triggeredconsequence map
 * holds id, type and a nested detail map, and each public extension reads one value through
 * DataReader with a fallback. A missing eventData, consequence or detail map gives the fallback
 * (null, an empty string or 0) instead of throwing.
 */
package lanvanix

import com.adobe.marketing.mobile.util.DataReader as b_2
import com.adobe.marketing.mobile.Event

private fun Event.consequence(): Map<String, Any?>? {
    // Null eventData short-circuits to null. The nested lookups then receive null and return their
    // defaults.
    return if (eventData != null) b_2.optTypedMap(
        Any::class.java,
        eventData,
        "triggeredconsequence",
        null
    ) else null
}

private fun Event.consequenceId(): String? {
    return b_2.optString(consequence(), "id", null)
}

private fun Event.consequenceType(): String? {
    return b_2.optString(consequence(), "type", null)
}

private fun Event.details(): Map<String, Any?>? {
    return b_2.optTypedMap(Any::class.java, consequence(), "detail", null)
}

/**
 * Returns an empty string, not null, when contenttype is absent.
 */
fun Event.contentType(): String =
    b_2.optString(details(), "contenttype", "")

fun Event.isCollectPii() =
    consequenceType() == "pii"

fun Event.isOpenUrl() = consequenceType() == "url"

fun Event.isPostback() = consequenceType() == "pb"

/**
 * Returns 0 when the detail map or its timeout entry is missing.
 */
fun Event.timeout() = b_2.optInt(details(), "timeout", 0)

fun Event.urlToOpen(): String? = b_2.optString(details(), "url", null)

fun Event.templateBody(): String? =
    b_2.optString(details(), "templatebody", null)

fun Event.templateUrl(): String? =
    b_2.optString(details(), "templateurl", null)

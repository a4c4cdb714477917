package util

import java.net.URLEncoder

object UrlUtils {
    /** Percent-encodes [value] as UTF-8, leaving only RFC 3986's unreserved characters as they are. */
    @JvmStatic
    fun urlEncode(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
}

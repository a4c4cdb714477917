// Stand-in for the QoS analytics SDK's utilities, which are not served: the error parameters and
// the rendition label it reports.
package reporting

object ErrorReportFactory {
    fun buildErrorParams(code: String?, message: String?, metadata: String?, level: String?): Map<String, String> =
        buildMap {
            code?.let { put("errorCode", it) }
            message?.let { put("msg", it) }
            metadata?.let { put("errorMetadata", it) }
            level?.let { put("errorLevel", it) }
        }

    /** "1280x720@2500Kbps"; unknown (non-positive) sizes or bitrate are left out. */
    fun buildRenditionString(width: Int, height: Int, bitrate: Double): String {
        val size = if (width > 0 && height > 0) "${width}x$height" else ""
        val rate = if (bitrate > 0) "${(bitrate / 1000).toLong()}Kbps" else ""
        return if (size.isNotEmpty() && rate.isNotEmpty()) "$size@$rate" else size + rate
    }
}

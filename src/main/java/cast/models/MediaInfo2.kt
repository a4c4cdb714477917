/*
 * Holds what a cast load needs about one media item, with a nested stream-type enum and mutable
 * display metadata whose fields default to empty strings.
 */
package cast.models

import org.json.JSONObject

class MediaInfo2(
    val contentId: String,
    val contentUrl: String,
    val contentType: String,
    val streamType: StreamType,
    val duration: Long,
    val flags: Int,
    val metaData: MetaData,
    val customData: JSONObject
) {
    enum class StreamType {
        STREAM_TYPE_NONE,
        STREAM_TYPE_BUFFERED,
        STREAM_TYPE_LIVE
    }

    data class MetaData(
        var title: String = "",
        var subTitle: String = "",
        var badgeImage: String = ""
    )
}

/*
 * Converts the Cast SDK's MediaInfo into the app's MediaInfo2 model, putting empty values in place
 * of a missing URL, content type, title, subtitle, metadata or custom data.
 */
package app.cast2

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata

import cast.models.MediaInfo2

import org.json.JSONObject

object MediaInfoMapper{
    @JvmStatic
    fun toVideoInfo(mediaInfo: MediaInfo): MediaInfo2 = with(mediaInfo) {
        // Only buffered and live keep their meaning; every other stream-type value becomes
        // STREAM_TYPE_NONE.
        val streamType = when (streamType) {
            MediaInfo.STREAM_TYPE_BUFFERED -> MediaInfo2.StreamType.STREAM_TYPE_BUFFERED
            MediaInfo.STREAM_TYPE_LIVE -> MediaInfo2.StreamType.STREAM_TYPE_LIVE
            else -> MediaInfo2.StreamType.STREAM_TYPE_NONE
        }

        MediaInfo2(
            contentId = contentId,
            contentUrl = contentUrl ?: "",
            contentType = contentType ?: "",
            streamType = streamType,
                duration = streamDuration,
                flags = 0,
                metaData = metadata?.let {
                    MediaInfo2.MetaData(
                    title = it.getString(MediaMetadata.KEY_TITLE) ?: "",
                    subTitle = it.getString(MediaMetadata.KEY_SUBTITLE) ?: "",
                            )
            } ?: MediaInfo2.MetaData(),
                customData = customData ?: JSONObject())
    }
}

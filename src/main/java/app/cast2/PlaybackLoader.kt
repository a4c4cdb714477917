/*
 * Converts a MediaInfo2 into a cast MediaInfo and then either resumes or loads it on the remote
 * media client. If the receiver's current item serializes the same as the new media, it requests
 * status, which reports the video as selected through SeekResultCallback, and seeks. Otherwise it
 * sends an autoplaying load request whose success is reported through LoadResultCallback. Nothing
 * is sent unless both a current session and a remote media client exist.
 */
package app.cast2

import android.net.Uri
import cast.models.MediaInfo2
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.common.images.WebImage
import app.content.model2.ContentReference
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

class PlaybackLoader(private val position: Long, private val controller: CastManager, private val videoId: ContentReference) : Consumer<MediaInfo2> {

    override fun accept(mediaInfo2: MediaInfo2) {

        // The stream type maps buffered and live one to one, and any other value becomes
        // STREAM_TYPE_NONE.
        val mediaInfo = MediaInfo.Builder(mediaInfo2.contentId)
                .setContentUrl(mediaInfo2.contentUrl)
                .setContentType(mediaInfo2.contentType)
                .setCustomData(mediaInfo2.customData)
                .setStreamDuration(mediaInfo2.duration)
                .setStreamType(when(mediaInfo2.streamType) {
                    MediaInfo2.StreamType.STREAM_TYPE_BUFFERED -> MediaInfo.STREAM_TYPE_BUFFERED
                    MediaInfo2.StreamType.STREAM_TYPE_LIVE -> MediaInfo.STREAM_TYPE_LIVE
                    else -> MediaInfo.STREAM_TYPE_NONE
                })
                .setMetadata( MediaMetadata().apply {
                    putString(MediaMetadata.KEY_TITLE,mediaInfo2.metaData.title)
                    putString(MediaMetadata.KEY_SUBTITLE,mediaInfo2.metaData.subTitle)
                    addImage(WebImage(Uri.parse(mediaInfo2.metaData.badgeImage)))
                }).build()

        // A nonzero constructor position wins, and otherwise the flags value supplies the start:
        // position 0 with flags 5000 gives 5000. A result of -1 skips the seek in the resume
        // branch.
        val mediaPosition = if (position != 0L) position else mediaInfo2.flags.toLong()

        // check if session is available
        if (controller.currentSession == null || controller.remoteMediaClient == null) {
            Timber.w("cast session , cast mediaInfo or remote client null")
            return
        }

        // if mediaInfo2 is same, then do the Remote Play Request
        if (controller.playerController?.serializeMediaInfo(controller.remoteMediaClient?.currentItem?.media?.let(MediaInfoMapper::toVideoInfo)) == controller.playerController?.serializeMediaInfo(MediaInfoMapper.toVideoInfo(mediaInfo))) {

            controller.remoteMediaClient?.requestStatus()?.setResultCallback(SeekResultCallback(controller, videoId))


            // Seek-to-infinite is set only for a live stream at position 0, so that the seek goes
            // to the stream's end rather than to its start.
            if (mediaPosition != -1L) {
                controller.remoteMediaClient?.seek(MediaSeekOptions.Builder()
                        .setPosition(mediaPosition)
                        .setIsSeekToInfinite(mediaInfo.streamType == MediaInfo.STREAM_TYPE_LIVE && mediaPosition == 0L)
                        .build())
            }

        } else { // else, do the new Video Load.

            val builder = MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setAutoplay(true)
                    .setCustomData(mediaInfo.customData)

            // If the mediaPosition is 0 and it is a Live stream, then just play(where stream is currently)
            builder.setCurrentTime(if (mediaInfo.streamType == MediaInfo.STREAM_TYPE_LIVE && mediaPosition == 0L) -1L else mediaPosition)

            // A failed load is not reported to the controller.
            controller.remoteMediaClient?.load(builder.build())?.setResultCallback(LoadResultCallback(controller, videoId))
        }
    }
}

/*
 * Handles the result of a media load request: only on success is the CastManager told that this
 * video is selected, and a failed load does nothing.
 */
package app.cast2

import app.content.model2.ContentReference
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback

class LoadResultCallback(private val controller: CastManager, private val videoId: ContentReference) : ResultCallback<RemoteMediaClient.MediaChannelResult> {

    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {

        if (result.status.isSuccess) {
            controller.onVideoSelected(videoId)
        }
    }
}

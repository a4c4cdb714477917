package app.cast2

import app.content.model2.ContentReference
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback

class SeekResultCallback(private val controller: CastManager, private val videoId: ContentReference) : ResultCallback<RemoteMediaClient.MediaChannelResult> {

    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {

        // Runs whatever the status, so a failed status request still marks the video selected.
        controller.onVideoSelected(videoId)
    }

}

/*
 * Handles the result of a caption update on the media channel; only a failed status is acted on,
 * by logging its status code as a warning.
 */
package app.cast2

import timber.log.Timber
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback

class ClosedCaptionsUpdateCallback : ResultCallback<RemoteMediaClient.MediaChannelResult> {
    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {

        if (!result.status.isSuccess) {
            Timber.w("Update Closed Captions option failed with status code: " + result.status.statusCode)
        }

    }
}

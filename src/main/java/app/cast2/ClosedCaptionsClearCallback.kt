/*
 * Handles the result of a media channel request: a failure is logged as a warning with its status
 * code, and a success does nothing.
 */
package app.cast2

import timber.log.Timber
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback

class ClosedCaptionsClearCallback : ResultCallback<RemoteMediaClient.MediaChannelResult> {

    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {

        if (!result.status.isSuccess) {
            Timber.w("Clear Closed Captions option failed with status code: " + result.status.statusCode)
        }
    }
}

/*
 * Sets the controller's scrub state back to idle once the seek completes, whether or not it
 * succeeded, so progress redraws resume.
 */
package app.cast2

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback

class SeekResultCallback2(private val controller: CastControlsController) : ResultCallback<RemoteMediaClient.MediaChannelResult> {

    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
        controller.scrubState = 1
    }
}

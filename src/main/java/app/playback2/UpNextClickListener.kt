/*
 * For non-live up-next data, a click plays the next content at once. For live data, the first
 * click posts the current content id and starts the countdown, and a second click plays next.
 */
package app.playback2

import android.view.View
import app.content.model2.VideoContentModel
import au.com.velsarex.player.mobile.playback.UpNextViewHelper

internal class UpNextClickListener(
    private val upNextHelper: UpNextViewHelper,
    private val content: VideoContentModel,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Missing up-next data counts as non-live.
        val isLive = upNextHelper.upNextData?.isLive() ?: false
        if (upNextHelper.countdownStarted || !isLive) {
            upNextHelper.playNext(content)
            upNextHelper.countdownStarted = false
        } else {
            if (isLive) {
                with(upNextHelper.overlayVm) {
                    videoIdLiveData.postValue(playerState?.contentModel?.id)
                    upNextHelper.countdownStarted = true
                }
            }
        }
    }
}

/*
 * Continues from the still-watching prompt. It hides the prompt, resumes the player, flags
 * playback as resumed, and resets the last update time to now when the marker repository is a
 * carousel repository.
 */
package app.playback2

import androidx.core.view.isVisible
import au.com.velsarex.player.mobile.playback.StillWatchingViewHelper
import player.ui.MediaPlayerController
import app.ui.content.ViewStyler
import player.repository.CarouselRepository

internal class StillWatchingContinueAction(
    private val helper: StillWatchingViewHelper,
    private val item: MediaPlayerController,
) :
    Function0<Unit> {

    override fun invoke() {
        helper.stillWatchingView.isVisible = false
        item.mediaPlayer?.setPlayWhenReady(true)
        helper.overlayVMHelper.playbackResumed.value = true
        // The viewer answered: a new run starts now.
        (helper.overlayVMHelper.markerRepository as? CarouselRepository)?.setLastUpdateTime(ViewStyler.now())
        // Tracked only when an analytics sink exists.
        helper.overlayVMHelper.playerAnalytics.analyticsSink?.track()
    }
}

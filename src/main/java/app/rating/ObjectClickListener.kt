/*
 * Click listener whose target depends on type: 0 means a no-argument function to run, and any
 * other value means a PlaybackFragment.
 */
package app.rating

import android.view.View
import app.scrub.ScrubEvent
import app.playback2.PlaybackFragment
import app.content.model2.PlayerEvent as PlayerUiEvent
import app.player.ResumePlaybackTask
import app.locale.UiThreadUtil

internal class ObjectClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (type) {
            0 -> (target as () -> Unit).invoke()
            else -> {
                val fragment = target as PlaybackFragment
                val controller = fragment.playerController
                val player = controller.mediaPlayer
                // Without a media player the scrub and seek steps are skipped, but the event
                // tracking and pause action below still run.
                if (player != null) {
                    player.onScrubEvent(ScrubEvent.ScrubStart)
                    player.seekToDefaultPosition()
                    // ResumePlaybackTask runs after a 500 ms delay scheduled through UiThreadUtil.
                    UiThreadUtil.runDelayed(500L) { ResumePlaybackTask(player, controller).invoke() }
                }
                fragment.viewModel.miveVanVM.navigator?.trackEvent(PlayerUiEvent.LiveEdgeClick)
                fragment.pipControlListener?.showPauseAction()
            }
        }
    }
}

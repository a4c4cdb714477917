package controls

import android.view.View
import app.content.model2.PlayerEvent
import app.playback2.PlaybackFragment

/**
 * Merged click listeners; kind 5 (the audio settings button of the player's top controls): the
 * host player opens its top tray (the player options: audio, captions, quality), and the click is
 * tracked.
 */
class AudioSettingsClick(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            else -> {
                val fragment = target as PlaybackFragment
                val playerViewModel = fragment.playbackController
                playerViewModel.setViewState(
                    playerViewModel.getViewState().copy(topTrayShown = true, bottomTrayShown = false, animate = true)
                )
                fragment.viewModel.miveVanVM.navigator?.trackEvent(PlayerEvent.SettingsClick)
            }
        }
    }
}

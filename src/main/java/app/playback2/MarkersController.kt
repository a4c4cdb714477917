package app.playback2

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.config.ui.MarkersViewConfig
import player.ui.MediaPlayerController
import app.videoplayer.PlaybackObserver
import app.view.PlaybackBinding
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM

/**
 * Binds the playback markers to the player, or hides the skip intro buttons when markers are disabled.
 */
class MarkersController(
    val playbackBinding: PlaybackBinding,
    val viewModel: PlaybackVM,
    var markersViewConfig: MarkersViewConfig
) {
    var playerController: MediaPlayerController? = null

    /**
     * Lazy, so the binding's root view is read only on first use.
     */
    val context: Context by lazy { playbackBinding.root.context }

    val markerObserver = PlaybackObserver(this, 1)

    /**
     * Initialize the marker controller and bind it to the [owner] lifecycle and [playerController].
     */
    fun bind(owner: LifecycleOwner, playerController: MediaPlayerController) {
        // The player controller is kept only when markers are enabled; otherwise it stays null and
        // marker clicks cannot seek.
        if (markersViewConfig.isEnabled) {
            this.playerController = playerController
            // The progress source is set before the observer is added, so every observed marker
            // event has a player behind it.
            viewModel.overlayVM.apply {
                this.currentMedia = playerController
            }.skipIntroMarkerLive.observe(owner, markerObserver)
        } else {
            if (!markersViewConfig.isEnabled) {
                // With markers disabled, nothing drives the skip intro buttons, so both stay
                // hidden.
                playbackBinding.exoSkipIntroLeft.visibility = View.GONE
                playbackBinding.exoSkipIntroRight.visibility = View.GONE
            }
        }
    }
}

package app.playback2

import android.view.MotionEvent
import app.content.model2.AudioCodecOption
import app.drm.DrmSessionController
import app.media2.PlayerState
import app.media2.PlayerWrapper
import app.multiview.MultiViewState
import app.pip.PlayerViewModel
import app.playerstate.ProlongedPauseUiState
import au.com.velsarex.player.common.widgets.PlayerTopControls
import au.com.velsarex.player.mobile.widget.ExtFrameLayout
import player.repository.AudioQualityProvider
import tortazo.TortaZoFragment

/*
 * The names PlaybackFragment reads on its neighbours, over what those classes hold.
 */

/**
 * In multiview each player's touches also reach the host player fragment's gesture detector,
 * which handles the slide of the player (as TortaZoFragment's own touch listener does).
 */
internal val TortaZoFragment.slideTouchListener: ExtFrameLayout.TouchInterceptListener?
    get() {
        val detector = (parentFragment as? app.pip.PlayerFragment)?.touchHandler ?: return null
        return object : ExtFrameLayout.TouchInterceptListener {
            override fun onIntercept(event: MotionEvent?) {
                if (event != null) detector.onTouch(view, event)
            }
        }
    }

/** The host player view model's decoder preferences (the stored audio codec choice) and state. */
internal val PlayerViewModel.stateManager: DecoderStateManager
    get() = DecoderStateManager(this)

internal class DecoderStateManager(private val viewModel: PlayerViewModel) {
    val preferences: AudioQualityProvider? = viewModel.trayViewModel.audioOptionsVM.playerDataSource

    fun currentState(): MultiViewState = viewModel.getMultiViewState()
}

/** Without a secure decoder the stored Dolby choice is dropped for standard audio. */
internal fun AudioQualityProvider.disable() = setAudioCodecOption(AudioCodecOption.Standard)

/** Controls are pinned on screen while paused and released when playing again. */
internal val PlayerState.pinControls: Boolean get() = isPaused
internal val PlayerState.releaseControls: Boolean get() = isPlaying

/** Pinning follows the prolonged-pause timer; after a reset touches keep the controls. */
internal val ProlongedPauseUiState.canPinControls: Boolean get() = restartTimer
internal val ProlongedPauseUiState.keepControlsOnTouch: Boolean get() = didReset

/** The top controls stay visible but take no clicks when disabled (multiview). */
internal fun PlayerTopControls.setControlsEnabled(enabled: Boolean) {
    binding.exoBackBtn.isEnabled = enabled
    binding.exoAudioSettings.isEnabled = enabled
    binding.exoCastButton.isEnabled = enabled
}

/** The player's DRM session (licence callback, subscriptions, analytics listener). */
internal val PlayerWrapper.drmHelper: DrmSessionController get() = analyticsHelper
internal val DrmSessionController.drmCallback get() = mediaDrmCallback
internal val DrmSessionController.exoPlayer: PlayerWrapper get() = player

/**
 * Each still-watching state shows or hides the prompt with its text and icon; the prompt pauses
 * playback until the viewer answers (StillWatchingContinueAction plays on).
 */
internal val au.com.velsarex.player.mobile.playback.StillWatchingViewHelper.stillWatchingObserver: androidx.lifecycle.Observer<Any?>
    get() = androidx.lifecycle.Observer {
        // Each state comes as a snapshot (CreditsMarkerMapper's loaders); loading has none yet.
        val status = (it as app.snapshot.ValueSnapshot<*>).value as player.ui.StillWatchingStatus? ?: return@Observer
        stillWatchingView.setStillWatching(status)
        if (status.showStillWatching) stillWatchingData?.mediaPlayer?.playWhenReady = false
    }

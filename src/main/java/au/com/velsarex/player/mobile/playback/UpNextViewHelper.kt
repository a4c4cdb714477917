/*
 * Drives the up-next overlay and its button from playback view-model state. countdownListener
 * reacts to NextUpViewState values by showing the countdown, showing a loading state or hiding the
 * overlay, and it reports each change to upNextListener. playbackListener moves on to the next
 * video when playback stops before any countdown appeared. playNext handles the user choosing the
 * next video. The caller must register both observers and set upNextData and upNextListener for
 * these paths to reach the player and listener.
 */
package au.com.velsarex.player.mobile.playback

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import au.com.velsarex.widgets.core.StmButton
import app.content.model2.NextVideoModel
import app.content.model2.PlayerEvent
import app.content.model2.VideoContentModel
import overlayconfig.OverlayInfo
import player.ui.MediaPlayerController
import player.ui.OverlayViewFactory
import player.ui.UpNextListenerDelegate
import player.ui.UpNextState
import player.ui.UpNextUiModel
import app.snapshot.ValueSnapshot

internal class UpNextViewHelper(
  val upNextButton: StmButton,
  val nextUpAndFullScreenDivider: View,
  val upNextView: UpNextView,
  val viewModel: PlaybackVM,
  var viewConfig: OverlayInfo,
  var upNextViewFactory: OverlayViewFactory,
  val onNextUpCountdownCompleted: () -> Unit,
) :
    LifecycleObserver {

  var upNextData: MediaPlayerController? = null
  var upNextListener: UpNextListenerDelegate? = null
  var countdownStarted = false
  val overlayVm = viewModel.overlayVM

  init {
    // Starts with the overlay hidden. upNextListener is still null at this point, so no state
    // callback fires.
    hideUpNext()
  }

  fun currentNextVideo(): NextVideoModel? =
      ((overlayVm.nextVideoLive.value as ValueSnapshot<*>?)?.value as UpNextUiModel?)?.nextVideo

  fun playNext(content: VideoContentModel) {
    // Marking the overlay cancelled stops playbackListener from also moving on to the next video
    // when playback stops.
    overlayVm.isCancelled = true
    upNextData?.mediaPlayer?.playWhenReady = false
    upNextListener?.onEvent(content)
    currentNextVideo()
        ?.also { next ->
          viewModel.playerAnalytics.analyticsSink?.also { sink ->
            PlayerEvent.NextUpButtonClick(next)
            sink.track()
          }
        }
  }

  fun hideUpNext() {
    upNextListener?.onUpNextStateChanged(UpNextState.UP_NEXT_HIDDEN)
    upNextView.setUpNextUIVisibility(false)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    hideUpNext()
  }

  // Continues with the next video when playback stops before the countdown was shown
  val playbackListener: Observer<Boolean> =
      Observer { isEnabled ->
        if (!isEnabled) {
          // All three checks must hold. isCancelled must still be false (playNext sets it), no
          // Countdown value has arrived yet, and a next video must exist.
          if (!overlayVm.isCancelled &&
              !countdownStarted &&
              currentNextVideo() != null) {
            onNextUpCountdownCompleted()
          }
        }
      }

  val countdownListener: Observer<NextUpViewState> =
      Observer { value ->
        when (value) {
          NextUpViewState.Hidden ->
              if (upNextListener?.state == UpNextState.UP_NEXT_SHOWN) {
                hideUpNext()
              }
          is NextUpViewState.Countdown -> {
            countdownStarted = true
            // The up-next button appears only when the container config allows the tile; the
            // divider is shown in either case.
            if (viewConfig.containerConfig.showNextUpTile) {
              upNextButton.isVisible = true
            }

            nextUpAndFullScreenDivider.isVisible = true
            upNextView.setUpNextTimeText(value.seconds)
            upNextListener?.onUpNextStateChanged(UpNextState.UP_NEXT_SHOWN)
            upNextView.setUpNextUIVisibility(true)
          }
          is NextUpViewState.Frozen -> {
            // Frozen shows zero seconds and reports LOADING instead of SHOWN, while keeping the
            // overlay visible.
            upNextView.setUpNextTimeText(0)
            upNextListener?.onUpNextStateChanged(UpNextState.UP_NEXT_LOADING)
            upNextView.setUpNextUIVisibility(true)
          }
          is NextUpViewState.Next -> {
            hideUpNext()
          }
        }
      }
}

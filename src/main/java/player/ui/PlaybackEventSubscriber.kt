/*
 * Sends a player event to the playback repository only when ads are reported available or the
 * event is a seek, first rewriting its position to exclude ad time. When the stream terminates, it
 * runs a PlaybackStopRunnable built from the seek flag. Errors go to PlayerEventErrorHandler, and
 * the subscription is kept in retryDisposable.
 */
package player.ui

import app.content.model2.PlayerEventModel
import app.content.model2.PlaybackModel
import app.playback.vm.PlaybackStopRunnable
import app.playback.vm.PlayerEventErrorHandler
import ads.contentPositionWithoutAds
import java.time.Duration
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class PlaybackEventSubscriber(val playerHolder: MediaPlayerController) : Lambda<Unit>(2), Function2<PlayerEventModel, PlaybackModel, Unit> {

  override fun invoke(event: PlayerEventModel, playback: PlaybackModel) {
    val vm = playerHolder.playbackViewModel
    val isSeek = event.eventType == PlayerEventModel.EventType.PlaybackEventType.SeekEvent
    val br = vm.adVM.adsAvailableData.value

    // A null ads flag counts as false, so then only seeks are sent.
    if (br == true || isSeek) {
      val x1 = vm.convertPosition(event.position.toLong(), Duration::contentPositionWithoutAds).toInt()
      val e = event.copy(position = x1)
      val d = vm.playbackRepository.sendPlayerEvent(playback, e)
        .doOnTerminate(PlaybackStopRunnable(isSeek, vm))
        .subscribe({}, PlayerEventErrorHandler(vm)::invoke)

      vm.retryDisposable.add(d)
    }
  }
}

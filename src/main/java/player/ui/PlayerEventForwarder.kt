/*
 * Sends each player event to the playback repository unchanged, subscribing with no callbacks, so
 * results and errors are ignored and the subscription is not kept.
 */
package player.ui

import app.content.model2.PlayerEventModel
import app.content.model2.PlaybackModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class PlayerEventForwarder(val playerHolder: MediaPlayerController) : Lambda<Unit>(2), Function2<PlayerEventModel, PlaybackModel, Unit> {

  override fun invoke(event: PlayerEventModel, playback: PlaybackModel) {
    val vm = playerHolder.playbackViewModel
    vm.playbackRepository.sendPlayerEvent(playback, event)
      .subscribe()
  }
}

/*
 * Tells the player wrapper that scrubbing ended, passing the controller's buffered milliseconds
 * read at the moment of invocation.
 */
package player.ui

import app.media2.PlayerWrapper
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.scrub.ScrubEvent

class StateUpdateAction(val player: PlayerWrapper, val playerHolder: MediaPlayerController) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    player.onScrubEvent(ScrubEvent.ScrubEnd(playerHolder.getBufferedMs()))
  }
}

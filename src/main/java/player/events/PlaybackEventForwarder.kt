/*
 * Adapts an RxJava Consumer to the forwarder: each item is cast to PlayerEventModel and passed on
 * with the fixed playback model.
 */
package player.events

import app.content.model2.PlaybackModel
import app.content.model2.PlayerEventModel
import player.ui.PlayerEventForwarder
import io.reactivex.rxjava3.functions.Consumer

class PlaybackEventForwarder(
    private val playbackModel: PlaybackModel,
    private val onNextEvent: PlayerEventForwarder
) : Consumer<Any> {
    override fun accept(t: Any) {
        val playerEventModel = t as PlayerEventModel
        onNextEvent(playerEventModel, playbackModel)
    }
}

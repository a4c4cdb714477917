package polling

import app.pip.PlayerViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * Consumes the ticks of a player poll; [kind] selects the work.
 * 4: the player view model's poll: the related rows of the video in the player are requested again.
 */
class PollConsumer(private val target: Any, private val kind: Int) : Consumer<Long> {
    override fun accept(tick: Long) {
        when (kind) {
            4 -> with((target as PlayerViewModel).trayViewModel) {
                uiState.playerId?.let { loadVideo(it, true) }
            }
            else -> throw IllegalArgumentException("PollConsumer kind $kind")
        }
    }
}

package handlers

import app.content.model2.SubtitleLanguage
import app.player.PlayerStateController
import io.reactivex.rxjava3.functions.Consumer

/**
 * Consumes a selection made outside the player's trays; [kind] selects the target.
 * 2: the caption language chosen on the cast device -> the closed-captions tray's selected option.
 */
class SelectionConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            2 -> with(target as PlayerStateController) {
                updateState(getPlaybackState().copy(selectedClosedCaptionsOption = value as SubtitleLanguage))
            }
            else -> throw IllegalArgumentException("SelectionConsumer kind $kind")
        }
    }
}

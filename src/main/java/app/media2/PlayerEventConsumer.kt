/*
 * Handles one Rx value by kind. Kind 0 stores an initialized flag on a PlayerWrapper and runs the
 * invalidation callback when the flag is false. Any other kind passes a player event plus the
 * fixed PlaybackModel to a two-argument callback.
 */
package app.media2

import app.content.model2.PlaybackModel
import app.content.model2.PlayerEventModel
import reactive.Consumer2

class PlayerEventConsumer (
        private val kind: Int,
        private val target: Any,
        private val argument: Any
    ) : Consumer2<Any> {

    override fun accept(value: Any) {
        // Nothing checks that target, argument and value match kind, so a mismatched type throws
        // ClassCastException.
        when(kind) {
            0 -> {
                val bool = value as Boolean
                val playerWrapper = target as PlayerWrapper
                val onInvalidation = argument as () -> Unit
                playerWrapper.initialized = bool
                if (!bool)
                    onInvalidation()
            }
            else -> {
                val playerModel = value as PlayerEventModel
                val playbackModel = argument as PlaybackModel
                val onNextPlayerEvent = target as (PlayerEventModel, PlaybackModel) -> Unit
                onNextPlayerEvent(playerModel, playbackModel)
            }
        }
    }
}

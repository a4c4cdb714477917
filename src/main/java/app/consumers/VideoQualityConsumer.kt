package app.consumers

import app.content.model2.VideoQuality
import app.player.VideoQualityViewModel
import app.playerstate.PlayerUiState
import io.reactivex.rxjava3.functions.Consumer

/**
 * Consumes a loaded list for a player option; [kind] selects the target.
 * 3: the qualities the playing video offers -> the video-quality tray (offered list, then the selection).
 */
class VideoQualityConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            3 -> with(target as VideoQualityViewModel) {
                val qualities = value as List<VideoQuality>
                val state = playerUiStateData.value ?: PlayerUiState()
                playerUiStateData.value = state.copy(trayUiState = state.trayUiState.copy(availableQualityOptionsData = qualities))
                selectQualityFrom(qualities)
            }
            else -> throw IllegalArgumentException("VideoQualityConsumer kind $kind")
        }
    }
}

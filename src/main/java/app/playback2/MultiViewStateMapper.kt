package app.playback2

import app.playerstate.PlayerUiState

/**
 * Merged mappers; kind 0 (PlaybackFragment on the host's player UI state): whether the player is
 * visible (the host's isPlayerVisible), which starts playback once it turns true.
 */
internal class MultiViewStateMapper(private val kind: Int) : (PlayerUiState?) -> Any? {
    override fun invoke(state: PlayerUiState?): Any? = when (kind) {
        else -> state?.isMultiEnabled ?: false
    }
}

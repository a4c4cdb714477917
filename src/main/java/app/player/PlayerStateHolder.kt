/*
 * Holds a LiveData of PlayerUiState: getState falls back to a fresh default, and updateState swaps
 * in a new tray state and publishes only when the result differs from the current value.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.playerdata.PlayerDataSource
import app.playerstate.PlayerUiState
import app.playerstate.TrayUiState

class PlayerStateHolder(
    val playerDataSource: PlayerDataSource,
) {

    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>

    fun getState(): PlayerUiState {
        return playerUiStateData.value ?: PlayerUiState()
    }

    fun updateState(playerUiState: TrayUiState) {
        val state = getState().copy(trayUiState = playerUiState)

        if (playerUiStateData.value != state) {
            playerUiStateData.value = state
        }
    }
}

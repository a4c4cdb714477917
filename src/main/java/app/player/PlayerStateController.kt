/*
 * Keeps the player's tray state inside a shared LiveData of PlayerUiState. Reads fall back to a
 * default PlayerUiState when no value has been posted, and writes copy the current state with only
 * trayUiState replaced. playerUiStateData is lateinit, so it must be assigned before any read or
 * write.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.account.AccountService
import app.playerdata.PlayerSettings
import app.playerdata.PlayerSource
import app.playerstate.PlayerUiState
import app.playerstate.TrayUiState

class PlayerStateController(
    val playerDataSource: PlayerSource,
    val playerSettings: PlayerSettings?,
    val accountService: AccountService?
) {
    var adsController: io.reactivex.rxjava3.disposables.CompositeDisposable? = null
    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>

    fun getState(): PlayerUiState {
        return playerUiStateData.value ?: PlayerUiState()
    }

    fun updateState(playbackState: TrayUiState) {
        val state = getState().copy(trayUiState = playbackState)

        // Publishing only when the copied state differs keeps observers from being notified of an
        // equal state.
        if (playerUiStateData.value != state) {
            playerUiStateData.value = state
        }
    }

    fun getPlaybackState() = getState().trayUiState

    /** The tray state, read and written under the name the closed-captions callers use. */
    var playerState: TrayUiState
        get() = getPlaybackState()
        set(value) = updateState(value)
}

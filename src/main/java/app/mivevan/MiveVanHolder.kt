/*
 * Exposes the playback view model as the MiveVanActions presenter and the mutable playback state
 * as read-only LiveData for the key moments content.
 */
package app.mivevan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import app.playerstate.PlaybackUiState

internal class MiveVanHolder(miveVanVM: PlaybackVM,
                         vmPlaybackUiState: MutableLiveData<PlaybackUiState>,
                         val showMiveVan: Boolean) {

    val presenter: MiveVanActions = miveVanVM
    val vmPlaybackUiState: LiveData<PlaybackUiState> = vmPlaybackUiState
}

/*
 * Each player UI state change makes the fragment re-select default tracks; the state value is
 * ignored.
 */
package app.playback2

import androidx.lifecycle.Observer
import app.playerstate.PlayerUiState

internal class PlayerEventObserver(private val fragment: PlaybackFragment) :
    Observer<PlayerUiState> {

    override fun onChanged(uiState: PlayerUiState) {
        fragment.selectDefaultTracks()
    }
}

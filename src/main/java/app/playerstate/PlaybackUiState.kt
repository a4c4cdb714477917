/*
 * Groups the playback screen's sub-states into one immutable value, and each part defaults to its
 * own no-argument state.
 */
package app.playerstate

import app.mivevan.MiveVanUiState
import player.ads.ui.AdUiState

/**
 * phase is set from playerControlsState during construction, so the two fields always match, even
 * in objects made by copy().
 */
data class PlaybackUiState(
    val miveVanUiState: MiveVanUiState = MiveVanUiState(),
    val prolongedPauseUiState: ProlongedPauseUiState = ProlongedPauseUiState(),
    val contextualEducationUiState: ContextualEducationUiState = ContextualEducationUiState(),
    val adUiState: AdUiState = AdUiState(),
    val playerControlsState: PlaybackPhase = PlaybackPhase.HIDDEN
) {
    /** The controls' phase as the Java readers (app/pip/MiveVanAction.java) read it. */
    @JvmField
    val phase: PlaybackPhase = playerControlsState
}

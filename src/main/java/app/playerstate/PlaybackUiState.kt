package app.playerstate

import app.mivevan.MiveVanUiState
import player.ads.ui.AdUiState

/**
 * Every field has a default, so PlaybackUiState() is a complete starting state with controls
 * HIDDEN.
 */
data class PlaybackUiState(
    val miveVanUiState: MiveVanUiState = MiveVanUiState(),
    val prolongedPauseUiState: ProlongedPauseUiState = ProlongedPauseUiState(),
    val contextualEducationUiState: ContextualEducationUiState = ContextualEducationUiState(),
    val adUiState: AdUiState = AdUiState(),
    val playerControlsState: PlaybackPhase = PlaybackPhase.HIDDEN
)

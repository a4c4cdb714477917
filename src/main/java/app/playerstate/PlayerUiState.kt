/*
 * Player-level UI state with every field defaulted, so PlayerUiState() builds the empty state.
 */
package app.playerstate

import app.content.model2.PlayerIDModel

data class PlayerUiState(
    val playerId: PlayerIDModel? = null,
    val isMultiEnabled: Boolean = false,
    val trayUiState: TrayUiState = TrayUiState(),
    val isInMultiView: Boolean = false,
    val isInLandscape: Boolean = false
)

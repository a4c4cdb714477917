/*
 * Holds two pause flags and a choice of which controls to show, defaulting to false, false and
 * METADATA_AND_CONTROLS.
 */
package app.playerstate

data class ProlongedPauseUiState(
    val didReset: Boolean = false,
    val restartTimer: Boolean = false,
    val controlsVisibility: ControlsVisibility = ControlsVisibility.METADATA_AND_CONTROLS
) {
    enum class ControlsVisibility {
        METADATA_AND_CONTROLS, METADATA
    }
}

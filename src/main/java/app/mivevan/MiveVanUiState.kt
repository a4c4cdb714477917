/*
 * Immutable UI state in which every field has a default. MiveVanUiState() therefore gives null
 * lists and IDs, SLOW_REVEAL mode and both flags false.
 */
package app.mivevan

data class MiveVanUiState(
    val miveVanUiModels: List<AlveVioMarkerUiModel>? = null,
    val revealMode: EventModel = EventModel.SLOW_REVEAL,
    val nextMomentStartPositionSecs: Long? = null,
    val previousMomentStartPositionSecs: Long? = null,
    val closestAlveVioToPlayingPositionId: Int? = null,
    val currentDescriptors: List<AlveVioDescriptor>? = null,
    val playerPositionToSkipTo: Long? = null,
    val miveVanShownAgain: Boolean = false,
    val exitedMiveVan: Boolean = false,
    val alveVioMarkerClickedId: Int? = null
)

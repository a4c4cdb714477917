/*
 * Holds one AlveVio's ID, description, start position in seconds and whether it is playing now.
 */
package app.mivevan

data class AlveVioDescriptor(
    val alveVioId: Int,
    val description: String,
    val startPositionSecs: Long,
    val isCurrentlyPlaying: Boolean
)

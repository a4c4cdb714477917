package app.alvevio

/**
 * Holds a key moment's ID, its x position and whether it is currently playing.
 */
internal data class AlveVioPositionAndDescription(
  val id: Int,
  val xPosition: Float,
  val isCurrentlyPlaying: Boolean
)

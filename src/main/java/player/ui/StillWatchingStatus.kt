/*
 * Holds whether to show the still-watching prompt and its text and icon.
 */
package player.ui

data class StillWatchingStatus(
  val showStillWatching: Boolean,
  val message: String,
  val buttonText: String,
  val iconUrl: String
)

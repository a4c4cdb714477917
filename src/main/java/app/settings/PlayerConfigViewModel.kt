/*
 * Holds the config resources and user preference repository for player settings; it has no logic
 * of its own.
 */
package app.settings

import androidx.lifecycle.ViewModel
import app.config.ConfigResources
import app.playback.UserPreferenceRepository

class PlayerConfigViewModel(
  val configStorage: ConfigResources,
  val userPreferenceRepository: UserPreferenceRepository,
) : ViewModel()

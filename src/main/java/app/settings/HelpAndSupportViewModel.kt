/*
 * Holds the config and user preference sources that the help and support screen reads.
 */
package app.settings

import androidx.lifecycle.ViewModel
import app.config.ConfigResources
import app.playback.UserPreferenceRepository

class HelpAndSupportViewModel(
    val configStorage: ConfigResources,
    val userPreferenceRepository: UserPreferenceRepository
) : ViewModel()

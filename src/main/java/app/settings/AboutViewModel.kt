/*
 * Holds the About screen's config store and user-preference repository, with no logic.
 */
package app.settings

import androidx.lifecycle.ViewModel
import app.config.ConfigResources
import app.playback.UserPreferenceRepository

class AboutViewModel(
    val configStorage: ConfigResources,
    val userPreferenceRepository: UserPreferenceRepository
) : ViewModel()

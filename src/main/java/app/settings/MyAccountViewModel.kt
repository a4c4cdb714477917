/*
 * Holds the config source from which the my-account screen reads its analytics mapping.
 */
package app.settings

import androidx.lifecycle.ViewModel
import app.config.ConfigResources

class MyAccountViewModel(
    val configStorage: ConfigResources
) : ViewModel()

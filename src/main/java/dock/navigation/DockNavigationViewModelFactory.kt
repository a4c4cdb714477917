/*
 * Creates the dock's view model from four dependencies fixed at construction, plus a saved-state
 * handle supplied on each call.
 */
package dock.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.config.ConfigStorage
import app.navigation.BottomNavigation
import app.playback.UserPreferenceRepository
import marketing.AnalyticsManager
import viewmodel.ViewModelCreator

/** Builds the dock's view model with the saved state its fragment's factory hands over. */
class DockNavigationViewModelFactory(
    private val configStorage: ConfigStorage,
    private val userPreferenceRepository: UserPreferenceRepository,
    private val analyticsManager: AnalyticsManager,
    private val bottomNavigation: BottomNavigation
) : ViewModelCreator<DockNavigationViewModel> {

    /**
     * Each call builds a new DockNavigationViewModel, passing the handle first, and returns it
     * typed only as ViewModel.
     */
    override fun create(savedStateHandle: SavedStateHandle): ViewModel =
        DockNavigationViewModel(savedStateHandle, configStorage, userPreferenceRepository, analyticsManager, bottomNavigation)
}

/*
 * Keeps the dock's selected menu item in saved state and maps item ids to BottomNavigation
 * destinations; the other constructor dependencies are exposed for the fragment and the sheet
 * callback to read.
 */
package dock.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import au.com.velsarex.ares.R
import config.ConfigStorage
import app.navigation.BottomNavigation
import app.playback.UserPreferenceRepository
import marketing.AnalyticsManager

class DockNavigationViewModel(
    savedStateHandle: SavedStateHandle,
    val configStorage: ConfigStorage,
    val userPreferenceRepository: UserPreferenceRepository,
    val analyticsManager: AnalyticsManager,
    val bottomNavigation: BottomNavigation
) : ViewModel() {

    /**
     * Stored in SavedStateHandle under KEY_SELECTED_ITEM with action_home as default, so the
     * fragment's writes persist across recreation.
     */
    val selectedItemId = savedStateHandle.getLiveData(KEY_SELECTED_ITEM, R.id.action_home)

    /**
     * Ids other than the five menu actions match no branch and cause no navigation.
     */
    fun navigateToItem(itemId: Int) {
        when (itemId) {
            R.id.action_home -> bottomNavigation.goToHome()
            R.id.action_movies -> bottomNavigation.goToMovies()
            R.id.action_shows -> bottomNavigation.goToShows()
            R.id.action_watchlist -> bottomNavigation.goToWatchlist()
            R.id.action_kidsSection -> bottomNavigation.goToKidsSection()
        }
    }

    companion object {
        private const val KEY_SELECTED_ITEM = "key_selected_item"
    }
}

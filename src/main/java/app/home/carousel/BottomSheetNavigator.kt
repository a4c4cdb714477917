package app.home.carousel

import au.com.velsarex.network.model.home.Content

/**
 * Opens a tile's content menu (the sheet a long press shows); the menu's watchlist entry hands the
 * tile back through [onToggleWatchlist]. The app's navigator implements it.
 */
interface BottomSheetNavigator {
    fun showContentMenu(content: Content, onToggleWatchlist: (Content) -> Unit)
}

package browse

import au.com.velsarex.network.model.home.Content

/** Opens the genre page a genre tile links to. */
interface GenreNavigator {
    fun openGenre(content: Content)
}

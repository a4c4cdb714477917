package app.navigation

/** The dock's tabs: each opens its page. */
interface BottomNavigation {
    fun goToHome()
    fun goToMovies()
    fun goToShows()
    fun goToWatchlist()
    fun goToKidsSection()
}

package movies

/** What a browse page's top bar opens: the hamburger menu and the search page. */
interface MoviesNavigator {
    fun openMenu()

    /** Opens search, naming the page it was opened from for analytics. */
    fun openSearch(pageId: String)
}

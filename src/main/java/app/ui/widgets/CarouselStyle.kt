package app.ui.widgets

/** The page a carousel is shown on; hero rows lay out differently on detail pages. */
enum class CarouselStyle {
    OTHER,
    MOVIE_PAGE,
    SHOW_PAGE,
    COLLECTION
}

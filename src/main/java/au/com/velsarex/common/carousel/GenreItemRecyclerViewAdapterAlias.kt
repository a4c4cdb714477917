package au.com.velsarex.common.carousel

// The name the first commit imports, for the class that does the work.
typealias GenreItemRecyclerViewAdapter = app.home.carousel.GenreItemRecyclerViewAdapter

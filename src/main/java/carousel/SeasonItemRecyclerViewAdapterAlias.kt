package carousel

// The name the first commit imports, for the class that does the work.
typealias SeasonItemRecyclerViewAdapter = app.home.carousel.SeasonListAdapter

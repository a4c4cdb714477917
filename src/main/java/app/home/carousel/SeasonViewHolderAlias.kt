package app.home.carousel

// The name the first commit imports, for the class that does the work.
typealias SeasonViewHolder = app.home.carousel.SeasonListAdapter

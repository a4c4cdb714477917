package app.carousel

// The name the first commit imports, for the class that does the work.
typealias CarouselHost = app.multiview.MultiViewState

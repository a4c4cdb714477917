package carousel

// The name the first commit imports, for the class that does the work.
typealias CarouselRow = app.home.carousel.CarouselItem

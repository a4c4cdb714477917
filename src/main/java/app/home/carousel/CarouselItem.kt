package app.home.carousel

/** One row of a carousel page, as the page's holders and mappers name it: the row's view model. */
typealias CarouselItem = CarouselCategoryViewModel

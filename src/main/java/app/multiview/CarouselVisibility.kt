package app.multiview

/** State of the multi-view layout selector carousel. */
enum class CarouselVisibility { HIDDEN, DEFAULT, EXPANDED }

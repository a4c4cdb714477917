package app.runner

/** A carousel scroll listener's deferred step, run by [TaskRunner] type 0 once the scroll settles. */
class CarouselScrollListener2 {
    fun interface Callback {
        fun execute()
    }
}

package app.slide

/** Told when a slide of the player ends, with whether it ended expanded. */
interface SlideStateListener {
    fun onSlideStateChanged(expanded: Boolean)
}

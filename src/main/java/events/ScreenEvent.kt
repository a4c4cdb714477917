package events

/**
 * One tracked screen view, with its fields from the analytics mapping (see analytics.toScreenTracking).
 */
data class ScreenEvent(val name: String, val type: String = "", val sec0: String = "") {
    companion object {
        /** Tracks nothing: the tracker skips it. */
        val EMPTY = ScreenEvent("")
        /** The screens without a mapping track [EMPTY] under these names. */
        val DEFAULT = EMPTY
        val NONE = EMPTY
        val none = EMPTY
    }
}

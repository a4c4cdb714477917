package events

/** A screen view to track: its name, type and first section. */
data class ScreenEvent(
    val name: String,
    val type: String,
    val sec0: String
) {
    companion object {
        /** No screen to track; the analytics manager skips it. */
        @JvmField
        val EMPTY = ScreenEvent("", "", "")

        /** The screens whose mapping is missing track [EMPTY] under these names. */
        @JvmField
        val DEFAULT = EMPTY
        @JvmField
        val NONE = EMPTY
        @JvmField
        val none = EMPTY
    }
}

package app.snapshot

/**
 * The state a [ValueSnapshot] was taken in.
 */
enum class ValueState { SUCCESS, ERROR, LOADING }

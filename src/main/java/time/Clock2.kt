package time

/** The current wall-clock time, in epoch milliseconds. */
interface Clock2 {
    fun currentTimeMillis(): Long
}

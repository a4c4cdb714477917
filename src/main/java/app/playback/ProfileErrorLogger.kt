/*
 * Logs a profile-loading error with its stack trace through Timber, and does nothing else.
 */
package app.playback

internal object ProfileErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        timber.log.Timber.e(it, "Failed to get profile")
    }
}

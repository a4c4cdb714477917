package app.errors

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs a stream's error and lets it go; kind 1 is the sub-profile token fetch of
 * UserPreferenceRepository.setCurrentProfile.
 */
class ErrorLoggingConsumer(private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            1 -> Timber.e(error, "Failed to get sub-profile token")
        }
    }
}

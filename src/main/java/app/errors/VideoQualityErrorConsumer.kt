package app.errors

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * Consumes the error of a player option's load; [kind] selects the target.
 * 2: the video-quality tray's qualities could not be loaded: logged, the tray keeps what it shows.
 */
class VideoQualityErrorConsumer(private val target: Any, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            2 -> Timber.e(error, "Failed to load the video qualities")
            else -> throw IllegalArgumentException("VideoQualityErrorConsumer kind $kind")
        }
    }
}

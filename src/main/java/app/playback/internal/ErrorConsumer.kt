package app.playback.internal

import io.reactivex.functions.Consumer
import logging.Logger

/**
 * Error half of a subscription whose failures only need logging.
 */
class ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.instance.error(t, "Subscription failed")
    }
}

package app.profile

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

/**
 * Error step of the startup profile fetch (home.HomeCallback kind 2), chosen by [kind]. Kind 1
 * logs the failure; the error still reaches the subscriber.
 */
class ActionConsumer(private val target: Any, private val kind: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.e(t, "Unable to fetch the current profile")
    }
}

package logging

import timber.log.Timber

/**
 * The app's log under its other name, handed on to Timber; instance is this same object.
 */
object Logger {
    val instance get() = this

    fun log(message: String?) = Timber.i("%s", message)
    fun e(t: Throwable?, message: String?) = Timber.e(t, "%s", message)
    fun error(t: Throwable?, message: String?) = Timber.e(t, "%s", message)
    fun warn(message: String?) = Timber.w("%s", message)
}

package logging

import timber.log.Timber

/**
 * The app's log, handed on to Timber. The callers reach it under several names (logger, log,
 * forest, tree, instance), all this one object.
 */
object Logger2 {
    val logger get() = this
    val log get() = this
    val forest get() = this
    val tree get() = this
    val instance get() = this

    fun e(t: Throwable?, message: String?) = Timber.e(t, "%s", message)
    fun e(message: String?) = Timber.e("%s", message)
    fun error(t: Throwable?, message: String?) = Timber.e(t, "%s", message)
    fun error(message: String?) = Timber.e("%s", message)
    fun w(message: String?) = Timber.w("%s", message)
    fun warn(message: String?) = Timber.w("%s", message)
    fun warn(t: Throwable?, message: String?) = Timber.w(t, "%s", message)
    fun d(message: String?) = Timber.d("%s", message)
    fun debug(message: String?) = Timber.d("%s", message)
    fun debug(t: Throwable?) = Timber.d(t)
    fun info(message: String?, tag: String? = null) = Timber.tag(tag ?: "Logger").i("%s", message)
}

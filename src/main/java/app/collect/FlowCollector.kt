package app.collect

import channel.Flow
import channel.Result2
import channel.closeFinally
import com.braze.ui.R
import sink.Cancellable
import sink.Sink

/**
 * Attribute set for the swipe-to-refresh progress spinner background colour.
 */
@JvmField
val progressAttrs = intArrayOf(
    R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor
)

/**
 * Receives values from [flow] until it is closed and emits each one into this sink.
 * When [close] is set, [flow] is closed afterwards, passing the failure if there was one.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Sink<T>.collect(flow: Flow<T>, close: Boolean) {
    // A Cancellable sink is rejected with an exception before anything is received.
    if (this is Cancellable) throw NullPointerException()
    var cause: Throwable? = null
    try {
        while (true) {
            val result = flow.receiveResult()
            // A Closed holder ends the loop, and a non-null cause is rethrown so that finally
            // passes it to closeFinally.
            if (result.holder is Result2.Closed) {
                val closedCause = (result.holder as? Result2.Closed)?.cause
                if (closedCause != null) throw closedCause
                break
            }
            result.requireValue()
            emit(result.holder as T)
        }
    } catch (e: Throwable) {
        // Recorded so closeFinally learns of the failure.
        cause = e
        throw e
    } finally {
        if (close) closeFinally(flow, cause)
    }
}

// Stands in for kotlinx.coroutines' internal DispatchedTask (l0_2), UndispatchedCoroutine (a2_2) and
// updateUndispatchedCompletion (x_2), inlined into app/ui/util/UiUtilsKt.kt's resumeWithResult; they have
// no public counterpart, so only the members called are here.
package coroutines.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/** A dispatched task: takes its state, and reads a failure (a Throwable state) or a result out of it. */
abstract class l0_2<T> {
    abstract fun g(): Any?
    open fun c(state: Any?): Throwable? = state as? Throwable
    @Suppress("UNCHECKED_CAST")
    open fun e(state: Any?): T = state as T
}

/** A coroutine started undispatched: it keeps the thread context its resumer saved in it. */
open class a2_2 {
    private var saved: Pair<CoroutineContext, Any?>? = null

    fun save(context: CoroutineContext, oldValue: Any?) {
        saved = context to oldValue
    }

    /** Clears the saved context; true when none was saved, so the caller restores it itself. */
    fun n0(): Boolean {
        val hadSaved = saved != null
        saved = null
        return !hadSaved
    }
}

object x_2 {
    /** Finds the undispatched coroutine among the continuation's callers and saves the old context in it. */
    fun b(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): a2_2? {
        var frame = continuation as? CoroutineStackFrame
        while (frame != null) {
            if (frame is a2_2) return frame.also { it.save(context, oldValue) }
            frame = frame.callerFrame
        }
        return null
    }
}

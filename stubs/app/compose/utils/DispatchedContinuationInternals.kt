// Stands in for kotlinx.coroutines' internal DispatchedContinuation (g_2) and ThreadContext helpers (z_2),
// inlined into app/ui/util/UiUtilsKt.kt's resumeWithResult; the context elements' own update and restore
// (the public ThreadContextElement) do the work.
package app.compose.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** A continuation to be dispatched: [e] the continuation itself, [g] its thread-context count or element. */
class g_2<T>(@JvmField val e: Continuation<T>, @JvmField val g: Any?) : Continuation<T> by e

object z_2 {
    /** No thread-context elements in the context: nothing to restore. */
    @JvmField val a_5 = Any()

    /** Sets each thread-context element of [context] on this thread; returns what restores them. */
    @Suppress("UNCHECKED_CAST")
    fun c(context: CoroutineContext, countOrElement: Any?): Any? {
        val elements = context.fold(emptyList<ThreadContextElement<Any?>>()) { acc, element ->
            if (element is ThreadContextElement<*>) acc + (element as ThreadContextElement<Any?>) else acc
        }
        if (elements.isEmpty()) return a_5
        return elements.map { it to it.updateThreadContext(context) }
    }

    /** Restores, last first, the thread state [c] replaced. */
    @Suppress("UNCHECKED_CAST")
    fun a(context: CoroutineContext, oldState: Any?) {
        if (oldState === a_5) return
        (oldState as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed().forEach { (element, state) ->
            element.restoreThreadContext(context, state)
        }
    }
}

/*
 * Base coroutine that is both a job and the continuation receiving its body's result. It links to
 * the parent job from the given context, and its own context is that parent context with itself
 * added. resumeWith tries to complete the job once and, when a state is settled, calls
 * afterResume; completion states arriving in onCompletionState are split into exception and value
 * hooks. startCoroutine chooses how the body begins.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.core

import app.compose.utils.restoreThreadContext
import app.compose.utils.updateThreadContext
import exceptions.cancelParentJob
import intrinsics.startCoroutineCancellable
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine

public abstract class AbstractCoroutine<in T>(
    parentContext: CoroutineContext,
    active: Boolean
) : JobSupport(active), Continuation<T>, ChildHandle {

    override fun getDebugName(): String? {
        return super.getDebugName()
    }

    override fun isActive(): Boolean {
        return super.isActive()
    }

    final override val coroutineContext: CoroutineContext
        get() = context

    init {
        // Init blocks and initializers run in textual order, so context is still unset here and
        // the parent job must come from parentContext.
        initParentJob(parentContext[Job])
    }

    public final override val context: CoroutineContext = parentContext + this


    public final override fun onCompletionState(state: Any?) {
        if (state is CompletedExceptionally)
            // Any state not wrapped in CompletedExceptionally is cast unchecked to T, so a null
            // result reaches onResultValue as null.
            onExceptionResult(state.cause, state.isHandled)
        else
            onResultValue(state as T)
    }

    open fun onExceptionResult(cause: Throwable?, handled: Boolean) {}

    open fun onResultValue(value: T) {}


    public final override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        val state = makeCompletingOnce(if (exception != null) CompletedExceptionally(exception, false) else result.getOrNull())
        // On UNDECIDED, afterResume is skipped and this call wakes no thread.
        if (state === UNDECIDED) return
        afterResume(state)
    }

    open fun afterResume(state: Any?) = wakeBlockedThread(state)

    public final override fun toCancelledString(): String = "${this::class.java.simpleName} was cancelled"

    public final override fun cancelParent(parentJob: ParentJob) {
        cancelParentJob(context, parentJob)
    }

    public fun <R> startCoroutine(start: StartCallback, receiver: R, block: suspend R.() -> T) {
        when (start) {
            StartCallback.DEFAULT -> block.startCoroutineCancellable(receiver, this)
            StartCallback.ATOMIC -> block.startCoroutine(receiver, this)
            StartCallback.UNDISPATCHED -> {
                // Runs the block in the current thread with this coroutine's context installed
                val completion = probeCoroutineCreated(this)
                val value = try {
                    // oldValue lets the finally block restore the thread's previous context even
                    // when the block throws.
                    val oldValue = updateThreadContext(context, null)
                    try {
                        (block as (R, Continuation<T>) -> Any?).invoke(receiver, completion)
                    } finally {
                        restoreThreadContext(context, oldValue)
                    }
                } catch (e: Throwable) {
                    completion.resumeWith(Result.failure(e))
                    return
                }
                // COROUTINE_SUSPENDED means the block will resume completion later; anything else
                // is its immediate result.
                if (value !== COROUTINE_SUSPENDED) {
                    completion.resumeWith(Result.success(value as T))
                }
            }
            // LAZY starts nothing here.
            StartCallback.LAZY -> {}
        }
    }
}

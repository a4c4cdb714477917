/*
 * Coroutine tied to a thread that waits for its result; on completion it unparks that thread
 * unless completion already runs on it.
 */
package coroutines.core

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

public class ThreadBlockingCoroutine<T>(
    parentContext: CoroutineContext,
    public val blockedThread: Thread,
    public val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true) {
    override fun wakeBlockedThread(state: Any?) {
        if (Thread.currentThread() != blockedThread)
            LockSupport.unpark(blockedThread)
    }

}

package app.concurrent

import java.util.concurrent.atomic.AtomicReference

/** A task run against a shared reference (CallbackRunnable kind 1 posts it). */
fun interface ReferenceTask {
    fun run(reference: AtomicReference<*>)

    companion object {
        @JvmStatic
        fun runWith(task: ReferenceTask, reference: AtomicReference<*>) = task.run(reference)
    }
}

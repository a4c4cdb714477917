package scheduler

import io.reactivex.Scheduler

/**
 * The schedulers the view models and repositories subscribe and observe on; the short names the
 * callers use are the same three roles.
 */
interface SchedulerProvider {
    fun computationScheduler(): Scheduler

    fun ioScheduler(): Scheduler

    fun mainThreadScheduler(): Scheduler

    fun io(): Scheduler = ioScheduler()

    fun computation(): Scheduler = computationScheduler()

    fun main(): Scheduler = mainThreadScheduler()

    fun mainThread(): Scheduler = mainThreadScheduler()

    fun ui(): Scheduler = mainThreadScheduler()
}

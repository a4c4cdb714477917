package utils

import io.reactivex.rxjava3.core.Scheduler

/**
 * The schedulers the player's view models and controllers run their work on: io, computation and
 * the Android main thread. The other names are the roles callers give them: work is subscribed on
 * io, results are observed on the main thread.
 */
interface PlayerEngine {
    fun ioScheduler(): Scheduler
    fun mainThreadScheduler(): Scheduler
    fun computationScheduler(): Scheduler

    fun io(): Scheduler = ioScheduler()
    fun computation(): Scheduler = computationScheduler()
    fun main(): Scheduler = mainThreadScheduler()
    fun mainThread(): Scheduler = mainThreadScheduler()
    fun subscribeOnScheduler(): Scheduler = ioScheduler()
    fun observeOnScheduler(): Scheduler = mainThreadScheduler()
    fun workScheduler(): Scheduler = ioScheduler()
    fun resultScheduler(): Scheduler = mainThreadScheduler()
}

package utils

import io.reactivex.rxjava3.core.Scheduler

/** The schedulers the player's streams run on: work on io or computation, results on the main thread. */
interface PlayerEngine {
    fun ioScheduler(): Scheduler

    fun mainThreadScheduler(): Scheduler

    fun computationScheduler(): Scheduler

    fun io(): Scheduler = ioScheduler()

    fun main(): Scheduler = mainThreadScheduler()

    fun mainThread(): Scheduler = mainThreadScheduler()

    fun computation(): Scheduler = computationScheduler()

    fun subscribeOnScheduler(): Scheduler = ioScheduler()

    fun observeOnScheduler(): Scheduler = mainThreadScheduler()
}

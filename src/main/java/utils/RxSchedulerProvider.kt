package utils

import rf.Schedulers
import ve.AndroidSchedulers
import ue.Scheduler

/**
 * Supplies the io, computation and Android main-thread schedulers.
 */
class RxSchedulerProvider : PlayerEngine {
	override fun ioScheduler(): Scheduler = Schedulers.io()

	override fun mainThreadScheduler(): ve.b_2 = AndroidSchedulers.mainThread()

	override fun computationScheduler(): Scheduler = Schedulers.computation()
}
